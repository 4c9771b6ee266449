/*
 * Maps each make-detail ad placement to the ad unit ID string that loads it; the exhaustive when
 * means a new placement will not compile until it gets a branch here.
 */
package com.elrivik.zepeto.make_detail.util

object MakeDetailAdUnits {
    const val TEST_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712"
    const val TEST_REWARDED_INTERSTITIAL = "ca-app-pub-3940256099942544/5354046379"
    const val RELEASE_SAVE_INTERSTITIAL = "YOUR_SAVE_INTERSTITIAL_AD_UNIT_ID"
    const val RELEASE_TEXTURE_UNLOCK_REWARDED_INTERSTITIAL = "YOUR_TEXTURE_UNLOCK_REWARDED_INTERSTITIAL_AD_UNIT_ID"

    fun get(placement: MakeDetailAdPlacement): String {
        return when (placement) {
            MakeDetailAdPlacement.SAVE_INTERSTITIAL -> RELEASE_SAVE_INTERSTITIAL

            MakeDetailAdPlacement.TEXTURE_UNLOCK_REWARDED_INTERSTITIAL -> RELEASE_TEXTURE_UNLOCK_REWARDED_INTERSTITIAL
        }
    }
}
