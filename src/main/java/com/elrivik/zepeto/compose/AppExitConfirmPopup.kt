/*
 * Shows a modal dialog that asks the user to confirm leaving the app, with cancel and exit actions
 * and a native ad card below them. The caller supplies both callbacks, and the dialog never hides
 * itself. ExitNativeAdCard builds one NativeAdView per composition. A DisposableEffect asks
 * ExitNativeAdManager for an ad and binds it into that view through bindExitNativeAd. A remembered
 * flag decides whether the placeholder text is drawn over the view, and disposing the effect
 * clears the flag and the view's tag.
 */
package com.elrivik.zepeto.compose

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.core.designsystem.ext.clickable
import com.elrivik.zepeto.resource.R

/**
 * Tapping outside the dialog, pressing back and pressing Cancel all call onDismiss, so the caller
 * has one place to hide the popup.
 */
@Composable
fun AppExitConfirmPopup(
    onDismiss: () -> Unit,
    onExit: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Column(
            modifier = Modifier
                .width(312.dp)
                .background(KnyColor.white, RoundedCornerShape(28.dp)),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 0.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                KnyText(
                    text = stringResource(R.string.app_exit_confirm_title),
                    color = KnyColor.gray100,
                    fontSize = 18.sp,
                )
                KnyText(
                    text = stringResource(R.string.app_exit_confirm_message),
                    color = KnyColor.gray80,
                    fontSize = 13.sp,
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 24.dp, end = 24.dp, bottom = 24.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .clickable(onClick = onDismiss)
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    KnyText(
                        text = stringResource(R.string.CANCEL),
                        color = KnyColor.indigo60,
                        fontSize = 16.sp,
                    )
                }

                // A Box with no content and 8.dp of start padding measures 8.dp wide, so it acts
                // as the gap between the two buttons.
                Box(modifier = Modifier.padding(start = 8.dp))

                Box(
                    modifier = Modifier
                        .clickable(onClick = onExit)
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    KnyText(
                        text = stringResource(R.string.app_exit_confirm_action),
                        color = KnyColor.red60,
                        fontSize = 16.sp,
                    )
                }
            }

            ExitNativeAdCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 24.dp),
            )
        }
    }
}

@Composable
private fun ExitNativeAdCard(
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The flag starts false on every new composition, so the placeholder text shows until an ad
    // has been bound.
    val hasLoadedAd = remember { mutableStateOf(false) }
    // The view is remembered so that recompositions reuse one NativeAdView; the effect and the
    // AndroidView factory both rely on getting that same instance.
    val adView = remember { createExitNativeAdView(context) }

    // Keyed on adView, the effect runs once for each remembered view, and onDispose runs when the
    // card leaves composition.
    DisposableEffect(adView) {
        // Ads delivered after the effect is disposed are ignored.
        var disposed = false
        ExitNativeAdManager.withLoadedAd(context) { loadedAd ->
            if (disposed || loadedAd == null) {
                // A null ad or a late delivery leaves the view unbound and the placeholder
                // visible.
                hasLoadedAd.value = false
            } else {
                bindExitNativeAd(adView, loadedAd)
                // The view's tag holds the bound ad while the card is shown; onDispose sets it
                // back to null.
                adView.tag = loadedAd
                hasLoadedAd.value = true
            }
        }
        onDispose {
            disposed = true
            adView.tag = null
            hasLoadedAd.value = false
        }
    }

    // Children of this Box are drawn in order: the ad view first, then the placeholder, then the
    // badge on top.
    Box(
        modifier = modifier
            .height(264.dp)
            .background(Color(0xFFFFDEE3)),
        contentAlignment = Alignment.TopStart,
    ) {
        AndroidView(
            factory = { adView },
            modifier = Modifier.fillMaxSize(),
        )

        if (!hasLoadedAd.value) {
            KnyText(
                text = "@layout/gnt_medium_template_view",
                color = KnyColor.gray100,
                fontSize = 12.sp,
                modifier = Modifier.align(Alignment.Center),
                textAlign = TextAlign.Center,
            )
        }

        KnyText(
            text = "Ad",
            color = KnyColor.white,
            fontSize = 12.sp,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 12.dp, end = 12.dp)
                .background(KnyColor.yellow, RoundedCornerShape(2.dp))
                .padding(horizontal = 4.dp, vertical = 1.dp),
        )
    }
}

/**
 * Fills the registered asset views from the ad, then hands the ad to the view as the last step,
 * after its views hold content.
 */
private fun bindExitNativeAd(
    adView: NativeAdView,
    nativeAd: NativeAd,
) {
    // The cast holds for views made by createExitNativeAdView, which registers a TextView as the
    // headline.
    val headline = adView.headlineView as TextView
    // A null headline becomes an empty string rather than leaving the previous text in place.
    headline.text = nativeAd.headline.orEmpty()
    // The media view is nullable on NativeAdView, so a view without one skips media binding.
    adView.mediaView?.setMediaContent(nativeAd.mediaContent)
    adView.setNativeAd(nativeAd)
}

/**
 * Builds a NativeAdView whose only visible content is a full-size MediaView with a one-line
 * headline centred on top of it.
 */
private fun createExitNativeAdView(context: Context): NativeAdView {
    return NativeAdView(context).apply {
        val contentRoot = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
        }

        val mediaView = MediaView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
        }

        val headlineView = TextView(context).apply {
            textSize = 12f
            // 0xFF252525 is a Long literal because it exceeds Int.MAX_VALUE, so it is converted to
            // the Int ARGB form that setTextColor takes.
            setTextColor(0xFF252525.toInt())
            maxLines = 1
            gravity = Gravity.CENTER
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER,
            )
        }

        // The body and call-to-action views are registered as ad assets but are never added to the
        // layout, and both are GONE.
        val bodyView = TextView(context).apply {
            visibility = android.view.View.GONE
        }

        val ctaView = android.widget.Button(context).apply {
            visibility = android.view.View.GONE
        }

        contentRoot.addView(mediaView)
        // The headline is added after the media view, so the frame draws it above the media.
        contentRoot.addView(headlineView)
        addView(contentRoot)

        setMediaView(mediaView)
        setHeadlineView(headlineView)
        setBodyView(bodyView)
        setCallToActionView(ctaView)
    }
}
