/*
 * View model for the web view screen that adds no members to BaseViewModel, carrying only the
 * stability field that Compose reads.
 */
package com.elrivik.zepeto.ui.common.webview;

import androidx.compose.runtime.internal.StabilityInferred;

import com.elrivik.zepeto.ui.base.BaseViewModel;

@StabilityInferred(parameters = 1)
public final class WebViewViewModel extends BaseViewModel {
    public static final int $stable = 0;
}
