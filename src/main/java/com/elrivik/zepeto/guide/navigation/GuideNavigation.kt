/*
 * Wires the guide feature into navigation. Two NavController extensions push the guide tab or a
 * detail route, and guideNavGraph registers the screen for each route. The list screen receives
 * only a lambda for opening details.
 */
package com.elrivik.zepeto.guide.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import androidx.compose.foundation.layout.PaddingValues
import com.elrivik.zepeto.core.common.enums.GuideType
import com.elrivik.zepeto.core.navigation.MainTabRoute
import com.elrivik.zepeto.core.navigation.Route
import com.elrivik.zepeto.guide.GuideScreen
import com.elrivik.zepeto.guide.detail.GuideDetailRoute

/**
 * Unlike the detail call, this passes NavOptions supplied by the caller.
 */
fun NavController.navigateGuide(navOptions: NavOptions) = navigate(MainTabRoute.Guide, navOptions)

fun NavController.navigateGuideDetail(type: GuideType) = navigate(Route.GuideDetail(type))

fun NavGraphBuilder.guideNavGraph(
    padding: PaddingValues,
    navigateGuideDetail: (GuideType) -> Unit,
    onClickBack: () -> Unit,
) {
    composable<MainTabRoute.Guide> {
        GuideScreen(
            innerPadding = padding,
            navigateGuideDetail = navigateGuideDetail,
        )
    }

    // The GuideType is read back from the typed route arguments built by navigateGuideDetail, so
    // both sides must use Route.GuideDetail.
    composable<Route.GuideDetail> { entry ->
        GuideDetailRoute(
            entry.toRoute<Route.GuideDetail>().type,
            onClickBack = onClickBack,
        )
    }
}
