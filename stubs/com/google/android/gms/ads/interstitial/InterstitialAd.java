// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members the app calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;

/** A blank interstitial: showing it reports shown, then dismissed. */
public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        AdsStandIn.answer(callback, new InterstitialAd());
    }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public void show(Activity activity) {
        AdsStandIn.show(fullScreenContentCallback, null);
    }
}
