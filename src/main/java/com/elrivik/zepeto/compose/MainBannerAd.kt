/*
 * Shows an adaptive anchored banner sized to the screen width inside a Compose layout. The AdView
 * is created and starts loading inside a remember keyed by width. DisposableEffect destroys it
 * when that view is replaced or leaves composition.
 */
package com.elrivik.zepeto.compose

import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun MainBannerAd(
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Screen width in dp, floored at 320; for example, a 300dp screen still requests a 320dp-wide
    // adaptive size.
    val widthDp = LocalConfiguration.current.screenWidthDp.coerceAtLeast(320)
    val adId = "ca-app-pub-0000000000000000/0000000002"

    // A new banner is created whenever the available width changes.
    val adView = remember(widthDp) {
        AdView(context).apply {
            setAdSize(
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    context,
                    widthDp
                )
            )
            adUnitId = adId
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            loadAd(AdRequest.Builder().build())
        }
    }

    // Keyed on adView, so when a width change makes remember build a new banner, the old one is
    // disposed and destroyed.
    DisposableEffect(adView) {
        onDispose {
            adView.destroy()
        }
    }

    // key forces a fresh AndroidView when adView changes, because factory runs only once per
    // AndroidView and would otherwise keep showing the old view.
    key(adView) {
        AndroidView(
            modifier = modifier.fillMaxWidth(),
            factory = { adView }
        )
    }
}
