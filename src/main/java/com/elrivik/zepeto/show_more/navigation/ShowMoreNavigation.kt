/*
 * Wires the show-more tab into Compose Navigation: the NavController extensions push typed routes,
 * and showMoreGraph maps each route to a screen. The three web routes carry a url, which the
 * extension functions pack into the route object and the graph reads back with toRoute, so both
 * sides must use the same Route class. The callbacks given to showMoreGraph take no arguments, so
 * the caller binds each url before the screen triggers navigation. Every destination receives the
 * same padding, and all three web screens share one back callback.
 */
package com.elrivik.zepeto.show_more.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.elrivik.zepeto.core.navigation.MainTabRoute
import com.elrivik.zepeto.core.navigation.Route
import com.elrivik.zepeto.resource.R
import com.elrivik.zepeto.show_more.ShowMoreScreen
import com.elrivik.zepeto.show_more.notice.ShowMoreWebScreen

/**
 * Unlike the other helpers, this one takes NavOptions, so the caller decides the back-stack
 * behaviour when switching to this tab.
 */
fun NavController.navigateShowMore(navOptions: NavOptions) {
    navigate(route = MainTabRoute.ShowMore, navOptions)
}

fun NavController.navigateNotice(url: String) {
    navigate(route = Route.Notice(url))
}

fun NavController.navigateQuestion(url: String) {
    navigate(route = Route.Question(url))
}

fun NavController.navigatePrivateInformation(url: String) {
    navigate(route = Route.PrivateInformation(url))
}

fun NavGraphBuilder.showMoreGraph(
    padding: PaddingValues,
    navigateToNotice: () -> Unit,
    navigateToQuestion: () -> Unit,
    navigatePrivateInformation: () -> Unit,
    navigateToOpenSource: () -> Unit,
    onClickBack: () -> Unit,
) {
    composable<MainTabRoute.ShowMore>(
        sizeTransform = null,
        content = {
            ShowMoreScreen(
                innerPadding = padding,
                navigateToNotice = navigateToNotice,
                navigateToQuestion = navigateToQuestion,
                navigatePrivateInformation = navigatePrivateInformation,
                navigateToOpenSource = navigateToOpenSource,
            )
        },
    )
    // The screen title comes from a string resource, while the url comes only from the route's
    // arguments.
    composable<Route.Notice>(
        sizeTransform = null,
        content = {
            val url = it.toRoute<Route.Notice>().url
            ShowMoreWebScreen(
                innerPadding = padding,
                title = stringResource(id = R.string.setting_notice),
                url = url,
                onClickBack = onClickBack,
            )
        },
    )
    // No title is passed here, so ShowMoreWebScreen uses the default value of that parameter.
    composable<Route.Question>(
        sizeTransform = null,
        content = {
            val url = it.toRoute<Route.Question>().url
            ShowMoreWebScreen(
                innerPadding = padding,
                url = url,
                onClickBack = onClickBack,
            )
        },
    )
    composable<Route.PrivateInformation>(
        sizeTransform = null,
        content = {
            val url = it.toRoute<Route.PrivateInformation>().url
            ShowMoreWebScreen(
                innerPadding = padding,
                title = stringResource(id = R.string.setting_private_information),
                url = url,
                onClickBack = onClickBack,
            )
        },
    )
}
