/*
 * Wraps Google Mobile Ads calls for the make-detail screen. Consent queries and the privacy form
 * go through GoogleMobileAdsConsentManager for the given activity. The two show methods each load
 * a fresh ad and display it as soon as it arrives. Neither show method caches an ad, so every call
 * makes a new request. Results reach the caller only through the passed lambdas, run from the ads
 * SDK callbacks, and load or show failures are logged and mapped to onFail.
 */
package com.elrivik.zepeto.make_detail.util

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.elrivik.zepeto.ui.util.GoogleMobileAdsConsentManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TextureAdManager @Inject constructor(
    @ApplicationContext context: Context
) {

    /**
     * Delegates to the consent manager instance obtained for this activity; this class holds no
     * consent state of its own.
     */
    fun canShowAds(activity: Activity): Boolean {
        return GoogleMobileAdsConsentManager
            .getInstance(activity)
            .canShowAds(activity)
    }

    fun isGDPR(activity: Activity): Boolean {
        return GoogleMobileAdsConsentManager
            .getInstance(activity)
            .isGDPR(activity)
    }

    /**
     * Runs onConsentGatheringComplete when the consent manager invokes its completion lambda;
     * nothing else happens here.
     */
    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentGatheringComplete: () -> Unit
    ) {
        GoogleMobileAdsConsentManager
            .getInstance(activity)
            .showPrivacyOptionsForm(activity) {
                onConsentGatheringComplete()
            }
    }

    /**
     * Loads the save interstitial and shows it immediately. onLoaded fires before showing,
     * onAdDismissed runs when the user closes the ad, and onFail runs on a load or show failure.
     */
    fun showSaveInterstitialAd(
        activity: Activity,
        onAdDismissed: () -> Unit,
        onFail: () -> Unit = {},
        onLoaded: () -> Unit = {}
    ) {
        val adRequest = AdRequest.Builder().build()
        // The unit id is resolved on each call and is also what every log line in this flow
        // reports.
        val adUnitId = MakeDetailAdUnits.get(MakeDetailAdPlacement.SAVE_INTERSTITIAL)

        InterstitialAd.load(
            activity,
            adUnitId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(TAG, "Interstitial loaded. unit=$adUnitId")
                    onLoaded()
                    // The content callback is attached before show() so that dismissal and show
                    // errors are not missed.
                    interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Log.d(TAG, "Interstitial dismissed. unit=$adUnitId")
                            onAdDismissed()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            logShowFailure("Interstitial", adUnitId, adError)
                            onFail()
                        }

                        override fun onAdShowedFullScreenContent() {
                            Log.d(TAG, "Interstitial showed. unit=$adUnitId")
                        }
                    }
                    interstitialAd.show(activity)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    logLoadFailure("Interstitial", adUnitId, adError)
                    onFail()
                }
            }
        )
    }

    /**
     * Uses the same load-then-show flow as the save interstitial, but success means the reward
     * callback rather than dismissal: onRewardEarned runs when the reward is granted, and onFail
     * covers load failure, show failure and closing without a reward.
     */
    fun showTextureUnlockRewardedInterstitialAd(
        activity: Activity,
        onRewardEarned: () -> Unit,
        onFail: () -> Unit = {},
        onLoaded: () -> Unit = {}
    ) {
        val adRequest = AdRequest.Builder().build()
        val adUnitId = MakeDetailAdUnits.get(MakeDetailAdPlacement.TEXTURE_UNLOCK_REWARDED_INTERSTITIAL)

        RewardedInterstitialAd.load(
            activity,
            adUnitId,
            adRequest,
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
                    Log.d(TAG, "RewardedInterstitial loaded. unit=$adUnitId")
                    onLoaded()

                    // Each loaded ad gets its own flag, so dismissal can tell an earned close from
                    // an early one. If the user watches fully, the reward fires, the flag is true
                    // and dismissal does nothing more; if the user closes early, the flag is false
                    // and onFail runs.
                    var rewardEarned = false

                    rewardedInterstitialAd.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                if (!rewardEarned) {
                                    Log.w(
                                        TAG,
                                        "RewardedInterstitial dismissed before reward. unit=$adUnitId"
                                    )
                                    onFail()
                                }
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                logShowFailure("RewardedInterstitial", adUnitId, adError)
                                onFail()
                            }

                            override fun onAdShowedFullScreenContent() {
                                Log.d(TAG, "RewardedInterstitial showed. unit=$adUnitId")
                            }
                        }

                    // The reward listener passed to show() sets rewardEarned and notifies the
                    // caller, so a dismissal after a reward triggers no further callback.
                    rewardedInterstitialAd.show(activity) {
                        rewardEarned = true
                        Log.d(TAG, "Reward earned. unit=$adUnitId")
                        onRewardEarned()
                    }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    logLoadFailure("RewardedInterstitial", adUnitId, adError)
                    onFail()
                }
            }
        )
    }

    /**
     * Shared by both ad types; it logs unit, code, domain and message so that load failures can be
     * told apart.
     */
    private fun logLoadFailure(
        adType: String,
        adUnitId: String,
        error: LoadAdError
    ) {
        Log.e(
            TAG,
            "$adType load failed. unit=$adUnitId, code=${error.code}, domain=${error.domain}, message=${error.message}"
        )
    }

    /**
     * Show-time counterpart of logLoadFailure, taking the base AdError that full-screen callbacks
     * report.
     */
    private fun logShowFailure(
        adType: String,
        adUnitId: String,
        error: AdError
    ) {
        Log.e(
            TAG,
            "$adType show failed. unit=$adUnitId, code=${error.code}, domain=${error.domain}, message=${error.message}"
        )
    }

    /**
     * Log tag used by every Log call in this class.
     */
    private companion object {
        const val TAG = "TextureAdManager"
    }
}
