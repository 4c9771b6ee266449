/*
 * Hosts the Compose UI and keeps it on a loading screen until ad consent and the optional app-open
 * ad are settled. onCreate installs content that switches on canOpenMainContent, then gathers
 * consent, initializes the Mobile Ads SDK when ads may be requested, and passes ad eligibility to
 * ClothingApplication. On a fresh launch, the application's cold-start session decides when the
 * main screen appears. When the activity is restored from saved state, the main screen opens as
 * soon as consent has been gathered.
 */
package com.elrivik.zepeto.compose

import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import com.google.android.gms.ads.MobileAds
import com.elrivik.zepeto.ClothingApplication
import com.elrivik.zepeto.ui.util.GoogleMobileAdsConsentManager
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@AndroidEntryPoint
class ComposeMainActivity : Hilt_ComposeMainActivity() {

    /**
     * Compose state, so setting it recomposes the content and swaps the loading screen for
     * MainScreen; it starts false so the loading screen shows first.
     */
    private var canOpenMainContent by mutableStateOf(false)

    private fun initializeAppOpenAd(isColdStart: Boolean) {
        val consentManager = GoogleMobileAdsConsentManager.getInstance(this)
        consentManager.gatherConsent(this) { consentError ->
            if (consentManager.canRequestAds) {
                MobileAds.initialize(this) {}
            }

            // In GDPR regions eligibility comes from canShowAds; elsewhere canRequestAds alone
            // decides.
            val canShowAds = if (consentManager.isGDPR(this)) {
                consentManager.canShowAds(this)
            } else {
                consentManager.canRequestAds
            }

            val clothingApp = application as? ClothingApplication
            // Eligibility is set before beginColdStartSession because that method reads it
            // immediately.
            clothingApp?.updateAppOpenAdEligibility(canShowAds)

            if (!isColdStart) {
                // Posted to the UI thread because Compose state is written from inside the consent
                // callback.
                runOnUiThread { canOpenMainContent = true }
                return@gatherConsent
            }

            if (clothingApp != null) {
                // onComplete may run synchronously or later, from the timeout, ad dismissal or a
                // failed load.
                clothingApp.beginColdStartSession(this) {
                    runOnUiThread { canOpenMainContent = true }
                }
            } else {
                canOpenMainContent = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means a fresh creation; after a configuration change the bundle is
        // non-null and the ad session is skipped.
        val isColdStart = savedInstanceState == null

        val composeView = ComposeView(this).apply {
            setContent {
                if (canOpenMainContent) {
                    MainScreen()
                } else {
                    StartupLoadingScreen()
                }
            }
        }
        setContentView(composeView)

        initializeAppOpenAd(isColdStart)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Lets the content draw behind the system bars; this runs after setContentView has
        // installed the view.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }
}

/**
 * Full-screen white placeholder with a centred spinner and label, shown while canOpenMainContent
 * is false.
 */
@Composable
internal fun StartupLoadingScreen() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator()
            Text(
                text = "Loading...",
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
