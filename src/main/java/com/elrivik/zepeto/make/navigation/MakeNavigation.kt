/*
 * Registers the Make tab destination in a navigation graph and adds a NavController extension that
 * navigates to it, both keyed by the same MainTabRoute.Make route.
 */
package com.elrivik.zepeto.make.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.elrivik.zepeto.core.navigation.MainTabRoute
import com.elrivik.zepeto.make.MakeScreen

/**
 * Make 탭 라우트/네비게이션 정의.
 */
fun NavGraphBuilder.makeNavGraph(
    padding: PaddingValues,
    navigateMakeDetail: (id: String, name: String, categoryName: String, image: String) -> Unit,
) {
    // The screen receives the outer padding and the detail-navigation callback unchanged.
    composable<MainTabRoute.Make> {
        MakeScreen(
            padding = padding,
            navigateMakeDetail = navigateMakeDetail,
        )
    }
}

fun NavController.navigateMake(
    navOptions: NavOptions? = null,
) {
    navigate(MainTabRoute.Make, navOptions)
}
