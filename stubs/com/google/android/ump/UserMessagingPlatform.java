// Stand-in for the User Messaging Platform consent SDK (not served): only the members the app calls. Consent is not required here and ads may be requested.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Answers on the main thread: the consent info updates, no form is required or shown, ads may be requested. */
public final class UserMessagingPlatform {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ConsentInformation INFORMATION = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            MAIN.post(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override
        public boolean canRequestAds() { return true; }
    };

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) { return INFORMATION; }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        MAIN.post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        MAIN.post(() -> listener.onConsentFormDismissed(null));
    }
}
