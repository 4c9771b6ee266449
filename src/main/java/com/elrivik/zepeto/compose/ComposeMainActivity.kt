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

@AndroidEntryPoint
class ComposeMainActivity : Hilt_ComposeMainActivity() {

    /**
     * Compose state that switches from the loading screen to MainScreen. It is only ever set to
     * true.
     */
    private var canOpenMainContent by mutableStateOf(false)

    private fun initializeAppOpenAd(isColdStart: Boolean) {
        val consentInformation = GoogleMobileAdsConsentManager.getInstance(this)
        consentInformation.gatherConsent(this) { consentError ->
            if (consentInformation.canRequestAds) {
                MobileAds.initialize(this) {}
            }

            // Under GDPR the consent manager's canShowAds decides. Elsewhere, being allowed to
            // request ads is enough.
            val canShowAds = if (consentInformation.isGDPR(this)) {
                consentInformation.canShowAds(this)
            } else {
                consentInformation.canRequestAds
            }

            val clothingApp = application as? ClothingApplication
            // Eligibility is set before beginColdStartSession, which reads it.
            clothingApp?.updateAppOpenAdEligibility(canShowAds)

            // A recreated activity skips the app open ad and opens content at once.
            if (!isColdStart) {
                runOnUiThread { canOpenMainContent = true }
                return@gatherConsent
            }

            if (clothingApp != null) {
                clothingApp.beginColdStartSession(this) {
                    // Ensures the state write runs on the UI thread whichever path completes the
                    // session, including the timeout.
                    runOnUiThread { canOpenMainContent = true }
                }
            } else {
                canOpenMainContent = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null only on a fresh creation, not when recreated with saved state.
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

        // Runs after setContentView so the loading screen is visible while consent is gathered.
        initializeAppOpenAd(isColdStart)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }
}
