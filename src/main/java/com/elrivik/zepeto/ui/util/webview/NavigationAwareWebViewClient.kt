/*
 * Reports whether the WebView can go back or forward to the given callback after each page
 * finishes loading, so callers can update their navigation controls.
 */
package com.elrivik.zepeto.ui.util.webview

import android.webkit.WebView
import android.webkit.WebViewClient

class NavigationAwareWebViewClient(
    private val onNavigationStateChanged: (canGoBack: Boolean, canGoForward: Boolean) -> Unit
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // With a null view the callback is skipped.
        view?.let {
            onNavigationStateChanged(
                it.canGoBack(),
                it.canGoForward()
            )
        }
    }
}
