// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members the app calls.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;

/** A blank app open ad: showing it reports shown, then dismissed. */
public class AppOpenAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        AdsStandIn.answer(callback, new AppOpenAd());
    }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public void show(Activity activity) {
        AdsStandIn.show(fullScreenContentCallback, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
