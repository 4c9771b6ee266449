// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members the app calls.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

/** A blank native ad: no headline, empty media. */
public class NativeAd {
    private final MediaContent mediaContent = new MediaContent() {};

    public String getHeadline() { return null; }

    public MediaContent getMediaContent() { return mediaContent; }

    public void destroy() {}

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
