// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members the app calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Switch of the stand-in: loads succeed with a blank ad unless a test sets loadsFail. */
public final class AdsStandIn {
    public static volatile boolean loadsFail = false;

    private AdsStandIn() {}

    /** Answers a load on the main thread, as the SDK does: onLoaded with a blank ad, or onFailed with a no-fill error. */
    public static <T> void answer(AdLoadCallback<T> callback, T ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadsFail) callback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            else callback.onAdLoaded(ad);
        });
    }

    /** Shows a full-screen ad: it shows and is closed at once. */
    public static void show(FullScreenContentCallback callback, Runnable whileShown) {
        if (callback != null) callback.onAdShowedFullScreenContent();
        if (whileShown != null) whileShown.run();
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
