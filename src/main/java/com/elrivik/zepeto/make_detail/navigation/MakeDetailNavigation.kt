/*
 * Registers the detail screen in a navigation graph and gives a typed helper to open it. The
 * destination is matched by the Route.MakeDetail type, and the helper builds that route from its
 * arguments.
 */
package com.elrivik.zepeto.make_detail.navigation

import android.util.Log

import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable

import com.elrivik.zepeto.core.navigation.Route
import com.elrivik.zepeto.make_detail.MakeDetailRoute

fun NavGraphBuilder.makeDetailNavGraph(
    padding: PaddingValues,
    navigateBack: () -> Unit,
    navigateToMyItem: (String) -> Unit
) {
    // The route's fields are not read here, and the padding parameter is not forwarded to the
    // screen.
    composable<Route.MakeDetail> {
        MakeDetailRoute(
            navigateBack = navigateBack,
            navigateToMyItem = navigateToMyItem,
        )
    }
}

fun NavController.navigateMakeDetail(
    id: String,
    name: String,
    categoryName: String,
    image: String,
    color: Int = -1,
    navOptions: NavOptions? = null,
) {
    Log.d("TAG", " - id: $id")
    Log.d("TAG", " - name: $name")
    // Arguments go into the route in positional order. Passing null navOptions keeps the
    // controller's default navigation behaviour.
    this.navigate(Route.MakeDetail(id, name, categoryName, image, color), navOptions)
}
