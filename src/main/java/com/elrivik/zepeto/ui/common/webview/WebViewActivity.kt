/*
 * Shows a web page inside this screen. initView reads a "params" bundle from the launching intent,
 * sets the header title from a resource name in it, and stores its URL. It then configures the
 * WebView and loads that URL. The URL must be stored before setWebView runs, or nothing loads.
 */
package com.elrivik.zepeto.ui.common.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import com.elrivik.zepeto.R
import com.elrivik.zepeto.databinding.ActivityWebViewBinding
import com.elrivik.zepeto.ui.base.BaseActivity
import com.elrivik.zepeto.utils.LogHelper
import com.elrivik.zepeto.utils.Utils

@StabilityInferred(parameters = 0)
class WebViewActivity :
    BaseActivity<ActivityWebViewBinding, WebViewViewModel>() {

    override val viewModel: WebViewViewModel by viewModels()
    override val layoutId: Int = R.layout.activity_web_view

    /**
     * Stays null when the intent has no params bundle or no "url" key, and then no page is loaded.
     */
    private var url: String? = null

    override fun initBinding(savedInstanceState: Bundle?) {
        with(binding) {
            viewModel = this@WebViewActivity.viewModel
            lifecycleOwner = this@WebViewActivity
        }
    }

    override fun initView() {
        intent?.let {
            val params = it.getBundleExtra("params")
            params?.let { bundle ->
                val titleResId = bundle.getString("titleResId") ?: ""
                // The bundle carries the title as a string name, and Utils.getStringRes supplies
                // the Int id that getString needs.
                binding.header.text = getString(Utils.getStringRes(this, titleResId))

                url = bundle.getString("url")
            }
        }

        setWebView()
    }

    override fun observeViewModel() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebView() {
        with(binding.webview) {
            settings.javaScriptEnabled = true                                   // 자바스크립트 허용
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.domStorageEnabled = true
            settings.allowFileAccess = true
            // Together with overview mode, pages are laid out at their own viewport width and
            // zoomed out to fit the screen.
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.builtInZoomControls = false
            settings.setSupportZoom(true)
            isVerticalScrollBarEnabled = true
            isHorizontalScrollBarEnabled = true
            // Set before loadUrl so the first navigation already passes through this callback.
            webViewClient = WebViewClientCallback()
            isFocusable = true
            // Lets the page take focus in touch mode, so its input fields can receive key input.
            isFocusableInTouchMode = true

            this@WebViewActivity.url?.let {
                loadUrl(it)
                LogHelper.d("TEST","initView url : ${this@WebViewActivity.url}")
            }

        }
    }

    inner class WebViewClientCallback : WebViewClient() {

        // Keeps every navigation inside this WebView
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun onPageStarted(view: WebView?, url: String?, bitmap: Bitmap?) {
            super.onPageStarted(view, url, bitmap)
        }

        override fun onPageFinished(view: WebView, url: String) {
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        }
    }
}
