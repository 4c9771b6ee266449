/*
 * Registers the MyItem tab destination and navigates to it: navigateMyContents pushes
 * MainTabRoute.MyItem carrying an optional saved image URI, and the composable in myItemNavGraph
 * reads that URI back from the back stack entry to pass it to MyItemsScreen along with padding and
 * callbacks.
 */
package com.example.my_contents.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.example.my_contents.MyItemsScreen
import com.elrivik.zepeto.core.navigation.MainTabRoute

/**
 * With the default savedImageUri of null, the route carries no image URI, and a null navOptions is
 * passed through unchanged.
 */
fun NavController.navigateMyContents(
    navOptions: NavOptions?,
    savedImageUri: String? = null,
) {
    navigate(
        route = MainTabRoute.MyItem(savedImageUri),
        navOptions = navOptions,
    )
}

fun NavGraphBuilder.myItemNavGraph(
    padding: PaddingValues,
    navigateMakeScreen: () -> Unit,
    navigateToEdit: (
        templateId: String,
        templateName: String,
        categoryName: String,
        imagePath: String,
        myItemId: Int,
    ) -> Unit,
) {
    // The destination is matched by the MyItem route class rather than a string path.
    composable<MainTabRoute.MyItem> {
        MyItemsScreen(
            padding = padding,
            savedImageUri = it.toRoute<MainTabRoute.MyItem>().savedImageUri,
            navigateMakeScreen = navigateMakeScreen,
            navigateToEdit = navigateToEdit,
        )
    }
}
