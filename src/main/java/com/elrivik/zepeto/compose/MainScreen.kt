/*
 * Builds the app's root screen: a Scaffold whose body is a NavHost linking each feature graph's
 * callbacks to MainNavigator, and whose bottom bar (banner ad plus tab bar) appears only when the
 * navigator allows it. The Scaffold's inner padding is passed into MainNavHost and on to every
 * graph as `padding`. Back presses open an exit confirmation popup at a top-level tab and pop the
 * back stack anywhere else. The saved dialog flag both shows the popup and turns the back handler
 * off while the popup is open.
 */
package com.elrivik.zepeto.compose

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import com.example.my_contents.navigation.myItemNavGraph
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.guide.navigation.guideNavGraph
import com.elrivik.zepeto.make.navigation.makeNavGraph
import com.elrivik.zepeto.make_detail.navigation.makeDetailNavGraph
import com.elrivik.zepeto.resource.R
import com.elrivik.zepeto.show_more.navigation.showMoreGraph
import kotlinx.collections.immutable.toImmutableList

/**
 * Hosts all feature graphs on a light background, turning each graph's navigation callbacks into
 * MainNavigator calls and choosing locale-specific links for the show-more screens.
 */
@Composable
fun MainNavHost(
    modifier: Modifier = Modifier,
    navigator: MainNavigator,
    values: PaddingValues,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(KnyColor.backGroundsLight),
    ) {
        val context = LocalContext.current
        // Only the first locale in the configuration's list is used, and only its language code,
        // so region variants share one link.
        val locale = LocalConfiguration.current.locales[0]

        // Korean and Japanese each get their own form; any other language, such as "fr", falls
        // back to the English form.
        val questionUrl = when (locale.language) {
            "ko" -> "https://forms.example/question-ko"
            "ja" -> "https://forms.example/question-ja"
            else -> "https://forms.example/question-en"
        }

        // Only Korean has a separate privacy page; every other language, Japanese included, gets
        // the English one.
        val privateInformationUrl = when (locale.language) {
            "ko" -> "https://www.company.example/privacypolicy_korean"
            else -> "https://www.company.example/privacypolicy_english"
        }

        NavHost(
            navController = navigator.navController,
            startDestination = navigator.startDestination,
        ) {
            makeNavGraph(
                padding = values,
                navigateMakeDetail = { id, name, categoryName, image ->
                    navigator.navigateMakeDetail(id, name, categoryName, image)
                },
            )

            // Editing reuses the make-detail screen and passes myItemId as an extra argument, so
            // one destination handles both creating and editing.
            myItemNavGraph(
                padding = values,
                navigateMakeScreen = { navigator.navigateMakeScreen() },
                navigateToEdit = { templateId, templateName, categoryName, imagePath, myItemId ->
                    navigator.navigateMakeDetail(templateId, templateName, categoryName, imagePath, myItemId)
                },
            )

            showMoreGraph(
                onClickBack = { navigator.popBackStackIfNotMake() },
                navigateToNotice = { navigator.navigateNotice() },
                navigateToQuestion = { navigator.navigateQuestion(questionUrl) },
                navigatePrivateInformation = { navigator.navigatePrivateInformation(privateInformationUrl) },
                navigateToOpenSource = {
                    OssLicensesMenuActivity.setActivityTitle(
                        context.getString(
                            R.string.setting_opensource
                        )
                    )
                    val intent = Intent(context, OssLicensesMenuActivity::class.java)
                    context.startActivity(intent)
                },
                padding = values,
            )

            guideNavGraph(
                padding = values,
                navigateGuideDetail = {
                    navigator.navigateGuideDetail(it)
                },
                onClickBack = { navigator.popBackStackIfNotGuide() },
            )

            // Method references hand the navigator's functions to the graph directly, so the
            // detail screen's back and save results use the same stack as everything else.
            makeDetailNavGraph(
                padding = values,
                navigateBack = navigator::popBackStack,
                navigateToMyItem = navigator::navigateMyItem,
            )
        }
    }
}

/**
 * Root composable. A default navigator is created with rememberMainNavigator when none is passed
 * in.
 */
@Composable
fun MainScreen(
    modifier: Modifier = Modifier,
    navigator: MainNavigator = rememberMainNavigator(),
) {
    val context = LocalContext.current

    // 앱 종료 다이얼로그 상태
    val showExitDialog = rememberSaveable { mutableStateOf(false) }

    // A non-null currentTab means the current destination is one of the bottom tabs.
    val isAtTopLevel = navigator.currentTab != null

    // Keyed on Unit, so the ad preload runs once when this screen enters composition, before the
    // exit popup could need it.
    LaunchedEffect(Unit) {
        ExitNativeAdManager.preload(context)
    }

    // Disabled while the popup is shown, so this handler does not consume back presses while the
    // popup is open.
    BackHandler(enabled = !showExitDialog.value) {
        if (isAtTopLevel) {
            showExitDialog.value = true
        } else {
            navigator.popBackStack()
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Scaffold(
            modifier = modifier.navigationBarsPadding(),
            bottomBar = {
                if (navigator.shouldShowBottomBar()) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        MainBannerAd()
                        MainBottomBar(
                            visible = true,
                            tabs = MainTab.entries.toImmutableList(),
                            currentTab = navigator.currentTab,
                            onTabSelected = { tab ->
                                navigator.navigate(tab)
                            }
                        )
                    }
                }
            },
            content = { innerPadding ->
                MainNavHost(
                    navigator = navigator,
                    values = innerPadding,
                )
            }
        )
        // Drawn inside the outer Box after the Scaffold, so the popup sits on top of the whole
        // screen.
        if (showExitDialog.value) {
            AppExitConfirmPopup(
                onDismiss = {
                    showExitDialog.value = false
                },
                onExit = {
                    showExitDialog.value = false
                    (context as? Activity)?.finishAffinity()
                }
            )
        }
    }
}
