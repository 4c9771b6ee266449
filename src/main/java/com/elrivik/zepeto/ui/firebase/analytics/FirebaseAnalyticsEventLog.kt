/*
 * Wraps the Firebase Analytics instance held by ClothingApplication. One call grants all four
 * consent types and sets a personalized-ads user property. The other logs screen events under an
 * "aos_" prefix. Each call does nothing when that instance is null.
 */
package com.elrivik.zepeto.ui.firebase.analytics

import android.os.Bundle
import com.google.firebase.analytics.ConsentBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.elrivik.zepeto.ClothingApplication
import com.elrivik.zepeto.utils.LogHelper

object FirebaseAnalyticsEventLog {

    /** Grants every consent type and enables personalized ads. */
    fun setConsent() {
        ClothingApplication.firebaseAnalytics?.run {
            setConsent(
                ConsentBuilder().apply {
                    analyticsStorage = FirebaseAnalytics.ConsentStatus.GRANTED
                    adStorage = FirebaseAnalytics.ConsentStatus.GRANTED
                    adUserData = FirebaseAnalytics.ConsentStatus.GRANTED
                    adPersonalization = FirebaseAnalytics.ConsentStatus.GRANTED
                }.asMap()
            )
        }

        ClothingApplication.firebaseAnalytics?.run {
            setUserProperty("allow_personalized_ads", "true")
        }

    }

    fun setPageEventLog(key: String, bundle: Bundle) {
        // Exceptions from logging are caught and printed, so a failed event does not reach the
        // caller.
        try {
            LogHelper.d("TEST", "FirebaseAnalyticsEventLog setPageEventLog key: $key, bundle: $bundle")
            ClothingApplication.firebaseAnalytics?.run {
                // For example, key "home" is sent as event "aos_home", with the bundle used as its
                // parameters.
                logEvent("aos_$key", bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
