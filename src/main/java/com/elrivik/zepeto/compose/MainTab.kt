/*
 * Maps each tab to its icons, title and route. Lookups take a composable predicate, so it can read
 * composition state while choosing, and they walk entries in declaration order.
 */
package com.elrivik.zepeto.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.elrivik.zepeto.core.navigation.MainTabRoute
import com.elrivik.zepeto.resource.R

/**
 * The bottom bar's tabs, in bar order, each with the route it opens.
 */
enum class MainTab(
    @DrawableRes val selectedIconRes: Int,
    @DrawableRes val unSelectedIconRes: Int,
    @StringRes val titleRes: Int,
    val route: MainTabRoute,
) {
    Guide(R.drawable.ic_selected_guide, R.drawable.ic_unselected_guide, R.string.menu_guide, MainTabRoute.Guide),
    Make(R.drawable.ic_selected_make, R.drawable.ic_unselected_make, R.string.menu_make, MainTabRoute.Make),
    /**
     * MyItem's route comes from a call made once when the enum is set up, and that one instance is
     * shared by every use.
     */
    MyItem(R.drawable.ic_selected_my_item, R.drawable.ic_unselected_my_item, R.string.menu_my_item, MainTabRoute.MyItem()),
    ShowMore(R.drawable.ic_selected_more, R.drawable.ic_unselected_more, R.string.menu_show_more, MainTabRoute.ShowMore);

    companion object {
        /**
         * Returns the first match in declaration order, or null when no tab matches.
         */
        @Composable
        fun find(predicate: @Composable (MainTab) -> Boolean): MainTab? = entries.find { predicate(it) }

        @Composable
        fun contains(predicate: @Composable (MainTab) -> Boolean): Boolean = entries.any { predicate(it) }
    }
}
