package com.elrivik.zepeto.ui.util

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Gathers ad consent through the User Messaging Platform. isGDPR and canShowAds read the TCF
 * answers the platform stores in the default shared preferences (IABTCF_* keys).
 */
class GoogleMobileAdsConsentManager private constructor(context: Context) {
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    fun interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }

    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    /** Updates the consent information and shows the consent form if one is required. */
    fun gatherConsent(activity: Activity, onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener) {
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    onConsentGatheringCompleteListener.consentGatheringComplete(formError)
                }
            },
            { requestConsentError -> onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError) }
        )
    }

    fun showPrivacyOptionsForm(activity: Activity, onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }

    fun isGDPR(context: Context): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_gdprApplies", 0) == 1

    /**
     * Consent to store information (purpose 1) and, for each basic-ads purpose (2, 7, 9, 10),
     * consent or legitimate interest, both together with the same for Google as vendor.
     */
    fun canShowAds(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        fun has(key: String, index: Int) = (prefs.getString(key, "") ?: "").getOrNull(index - 1) == '1'
        val vendorConsent = has("IABTCF_VendorConsents", GOOGLE_VENDOR_ID)
        val vendorInterest = has("IABTCF_VendorLegitimateInterests", GOOGLE_VENDOR_ID)
        return has("IABTCF_PurposeConsents", 1) && vendorConsent && listOf(2, 7, 9, 10).all {
            (has("IABTCF_PurposeConsents", it) && vendorConsent) ||
                (has("IABTCF_PurposeLegitimateInterests", it) && vendorInterest)
        }
    }

    companion object {
        private const val GOOGLE_VENDOR_ID = 755

        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        fun getInstance(context: Context): GoogleMobileAdsConsentManager =
            instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager(context.applicationContext).also { instance = it }
            }
    }
}
