/*
 * Renders one category tab in a lazy row. It looks up the category at the given index and marks it
 * selected when it equals selectedCategoryName. A tap sends a ClickCategory event with the raw
 * category name.
 */
package com.example.my_contents

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.example.my_contents.intent.MyItemEvent
import com.elrivik.zepeto.core.designsystem.KnyTabBarChild

internal class CategoryRowItemContent(
    private val items: List<String?>,
    private val selectedCategoryName: String,
    private val onCategorySelected: (MyItemEvent) -> Unit,
) {

    @Composable
    fun invoke(lazyItemScope: LazyItemScope, itemIndex: Int) {
        // A null entry at this index draws no tab.
        val item = items[itemIndex] ?: return

        val categoryName = getStringByName(item)
        val isSelected = item == selectedCategoryName

        KnyTabBarChild(
            label = categoryName,
            selected = isSelected,
            onClick = {
                onCategorySelected(MyItemEvent.ClickCategory(item))
            }
        )
    }
}
