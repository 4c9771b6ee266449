package com.elrivik.zepeto.ui

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.elrivik.zepeto.ui.util.webview.NavigationAwareWebViewClient

/**
 * Suppresses the lint warning for enabling JavaScript.
 */
@SuppressLint("SetJavaScriptEnabled", "NewApi")
@Composable
fun WebViewScreen(
    modifier: Modifier = Modifier,
    url: String,
    onNavigationStateChanged: (canGoBack: Boolean, canGoForward: Boolean) -> Unit,
    webViewCallback: (WebView) -> Unit,
) {
    // factory runs once per view instance. update runs after factory and again on recomposition,
    // and every run calls loadUrl.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // WebView 설정
                settings.apply {
                    // JavaScript 활성화
                    javaScriptEnabled = true

                    // 새 창 열기 허용
                    javaScriptCanOpenWindowsAutomatically = true

                    // DOM Storage 허용
                    domStorageEnabled = true

                    // 파일 접근 허용
                    allowFileAccess = true

                    // 와이드 뷰포트 설정
                    useWideViewPort = true
                    // Together with useWideViewPort, pages are first shown zoomed out to fit their
                    // content width.
                    loadWithOverviewMode = true

                    // 내장 줌 컨트롤 비활성화, 줌은 허용
                    builtInZoomControls = false
                    setSupportZoom(true)
                }

                // 스크롤바 표시
                isVerticalScrollBarEnabled = true
                isHorizontalScrollBarEnabled = true

                // 포커스 가능 설정
                isFocusable = true
                // Lets the page take focus from touch, so web form fields can get keyboard input.
                isFocusableInTouchMode = true

                // WebViewClient 설정 (탐색 상태 변경 전달)
                webViewClient = NavigationAwareWebViewClient(
                    onNavigationStateChanged = { canGoBack, canGoForward ->
                        onNavigationStateChanged(canGoBack, canGoForward)
                    },
                )

                // URL 로드
                loadUrl(url)
                // Hands the created instance to the caller once, after the first load has started.
                webViewCallback(this)
            }
        },
        modifier = modifier,
        update = { webView ->
            // 업데이트 시마다 URL 로드
            webView.loadUrl(url)
        },
    )
}
