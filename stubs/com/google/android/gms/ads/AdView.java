// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: once loaded it is a plain blank strip of the ad size's height. */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void loadAd(AdRequest request) {
        if (AdsStandIn.loadsFail || adSize == null) return;
        setMinimumHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    public void destroy() {}
}
