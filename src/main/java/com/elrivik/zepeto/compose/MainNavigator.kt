/*
 * Wraps a NavHostController to switch bottom-bar tabs, open detail and web screens, and pop the
 * back stack. The composable getters observe the current back stack entry as state, so anything
 * that reads the current tab or bottom-bar visibility recomposes after each navigation. Tab
 * switches first pop back to the graph's start destination. Guide, MyItem and ShowMore save and
 * restore their state, while Make and navigateMyItem throw it away. rememberMainNavigator keeps
 * one navigator per controller across recompositions.
 */
package com.elrivik.zepeto.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.navOptions
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.my_contents.navigation.navigateMyContents
import com.elrivik.zepeto.core.common.enums.GuideType
import com.elrivik.zepeto.core.navigation.MainTabRoute
import com.elrivik.zepeto.guide.navigation.navigateGuide
import com.elrivik.zepeto.guide.navigation.navigateGuideDetail
import com.elrivik.zepeto.make.navigation.navigateMake
import com.elrivik.zepeto.make_detail.navigation.navigateMakeDetail
import com.elrivik.zepeto.show_more.navigation.navigateNotice
import com.elrivik.zepeto.show_more.navigation.navigatePrivateInformation
import com.elrivik.zepeto.show_more.navigation.navigateQuestion
import com.elrivik.zepeto.show_more.navigation.navigateShowMore

class MainNavigator(
    val navController: NavHostController
) {
    val startDestination: MainTabRoute = MainTab.Make.route

    /**
     * Reading the back stack entry as state makes callers recompose whenever the top entry
     * changes; it is null until the graph holds an entry.
     */
    private val currentDestination: NavDestination?
        @Composable get() = navController
            .currentBackStackEntryAsState().value?.destination

    /**
     * Matches by route type through tab.route::class, so arguments carried by a route do not
     * affect which tab is found.
     */
    val currentTab: MainTab?
        @Composable get() = MainTab.find { tab ->
            currentDestination?.hasRoute(tab.route::class) == true
        }

    /**
     * Reads navController.currentDestination directly rather than the state-backed getter, so
     * non-composable handlers such as the pop helpers can call it.
     */
    private inline fun <reified T : MainTabRoute> isSameCurrentDestination(): Boolean {
        return navController.currentDestination?.hasRoute<T>() == true
    }

    /**
     * Every branch pops up to the start destination and sets launchSingleTop, so tapping the
     * current tab again does not stack a second copy. Make passes false for both saveState and
     * restoreState, so returning to it always builds it fresh.
     */
    fun navigate(tab: MainTab) {
        when (tab) {
            MainTab.Guide -> {
                navController.navigateGuide(navOptions = navOptions {
                    popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                    launchSingleTop = true
                    restoreState = true
                })
            }

            MainTab.Make -> {
                navController.navigateMake(navOptions = navOptions {
                    popUpTo(navController.graph.findStartDestination().id) { saveState = false }
                    launchSingleTop = true
                    restoreState = false
                })
            }

            MainTab.MyItem -> {
                navController.navigateMyContents(navOptions = navOptions {
                    popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                    launchSingleTop = true
                    restoreState = true
                })
            }

            MainTab.ShowMore -> {
                navController.navigateShowMore(navOptions = navOptions {
                    popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                    launchSingleTop = true
                    restoreState = true
                })
            }
        }
    }

    fun navigateGuideDetail(type: GuideType) {
        navController.navigateGuideDetail(type)
    }

    /**
     * myItemId defaults to -1 and is forwarded unchanged when the caller supplies none.
     */
    fun navigateMakeDetail(id: String, name: String, categoryName: String, image: String, myItemId: Int = -1) {
        /* 생성화면을 클릭하면, 생성화면 스택에 쌓이도록, 현재 스택을 변경하지 않는다. */
        navController.navigateMakeDetail(id, name, categoryName, image, myItemId)
    }

    fun navigateMakeScreen() {
        navController.navigateMake()
    }

    /**
     * Uses the same no-save and no-restore options as the Make tab, so My Contents opens with the
     * new savedImageUri instead of a restored earlier state.
     */
    fun navigateMyItem(savedImageUri: String) {
        navController.navigateMyContents(
            savedImageUri = savedImageUri,
            navOptions = navOptions {
            popUpTo(navController.graph.findStartDestination().id) { saveState = false }
            launchSingleTop = true
            restoreState = false
        })
    }

    fun navigateNotice() {
        // The notice address is fixed here, while the privacy and question screens take their url
        // from the caller.
        navController.navigateNotice("https://www.notice-host.example/notice")
    }

    fun navigatePrivateInformation(url: String) {
        navController.navigatePrivateInformation(url = url)
    }

    fun navigateQuestion(url: String) {
        navController.navigateQuestion(url = url)
    }

    fun popBackStack() {
        navController.popBackStack()
    }

    /**
     * Pops only when the top destination is not the Guide route, so a back action on the Guide tab
     * leaves the stack unchanged.
     */
    fun popBackStackIfNotGuide() {
        if (isSameCurrentDestination<MainTabRoute.Guide>().not()) {
            popBackStack()
        }
    }

    fun popBackStackIfNotMake() {
        if (isSameCurrentDestination<MainTabRoute.Make>().not()) {
            popBackStack()
        }
    }

    /**
     * Returns false both on non-tab screens and while no destination exists yet.
     */
    @Composable
    fun shouldShowBottomBar(): Boolean {
        return MainTab.contains { tab ->
            currentDestination?.hasRoute(tab.route::class) == true
        }
    }
}

/**
 * Keyed on navController, so a new MainNavigator is created only when a different controller is
 * passed.
 */
@Composable
fun rememberMainNavigator(
    navController: NavHostController = rememberNavController(),
): MainNavigator = remember(navController) {
    MainNavigator(navController)
}
