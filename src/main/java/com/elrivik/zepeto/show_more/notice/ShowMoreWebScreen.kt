/*
 * Shows a web page on a white full-screen box, with an optional close-icon top bar above it and a
 * back/forward/refresh bar laid over its bottom edge. The web view reports whether it can go back
 * or forward, and those reports become two state flags that the bottom bar reads. The web view
 * also hands back its WebView instance, which is kept so the bar's clicks can act on it. Until
 * that instance arrives, the bar's actions do nothing.
 */
package com.elrivik.zepeto.show_more.notice

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.resource.R
import com.elrivik.zepeto.ui.BasicTopBar
import com.elrivik.zepeto.ui.WebViewBottomBar
import com.elrivik.zepeto.ui.WebViewScreen

@Composable
fun ShowMoreWebScreen(
    innerPadding: PaddingValues,
    title: String? = null,
    url: String,
    onClickBack: () -> Unit,
) {
    // Both flags start false, so the bar shows back and forward as unavailable until the first
    // navigation report.
    var canGoBack by remember { mutableStateOf(false) }
    var canGoForward by remember { mutableStateOf(false) }
    // The click lambdas read .value when clicked, so they always act on the most recently
    // delivered WebView.
    val currentWebView = remember { mutableStateOf<WebView?>(null) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(KnyColor.white)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The top bar appears only when a title is given. With a null title, the screen shows
            // just the page and the bottom bar.
            title?.let {
                BasicTopBar(
                    title = title,
                    icon = R.drawable.ic_close,
                    onClick = onClickBack
                )
            }

            // The 48dp bottom padding leaves room at the bottom for the bar that the Box draws
            // over this column.
            WebViewScreen(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 48.dp),
                url = url,
                onNavigationStateChanged = { goBack, goForward ->
                    canGoBack = goBack
                    canGoForward = goForward
                },
                webViewCallback = {
                    currentWebView.value = it
                }
            )
        }

        // The bar is a Box child outside the padded Column, so innerPadding does not apply to it.
        // Its white background covers whatever lies beneath it.
        WebViewBottomBar(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(KnyColor.white),
            canGoBack = canGoBack,
            canGoForward = canGoForward,
            onBackClick = { currentWebView.value?.goBack() },
            onForwardClick = { currentWebView.value?.goForward() },
            onRefreshClick = { currentWebView.value?.reload() }
        )
    }
}

@Composable
@Preview
private fun PrevNoticeScreen() {
    // The preview passes an empty url, so only the surrounding layout is shown.
    Scaffold(
    ) { innerPadding ->
        ShowMoreWebScreen(
            innerPadding = innerPadding,
            title = "공지사항",
            url = "",
            onClickBack = {}
        )
    }
}
