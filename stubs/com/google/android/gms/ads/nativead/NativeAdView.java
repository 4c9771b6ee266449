// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members the app calls.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private MediaView mediaView;

    public NativeAdView(Context context) {
        super(context);
    }

    public View getHeadlineView() { return headlineView; }

    public void setHeadlineView(View view) { headlineView = view; }

    public MediaView getMediaView() { return mediaView; }

    public void setMediaView(MediaView view) { mediaView = view; }

    public void setBodyView(View view) {}

    public void setCallToActionView(View view) {}

    public void setNativeAd(NativeAd nativeAd) {}
}
