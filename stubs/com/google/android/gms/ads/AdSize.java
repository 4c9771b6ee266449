// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    final int height;

    AdSize(int height) {
        this.height = height;
    }

    /** Width in dp; the height of an anchored banner (50 dp). */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(50);
    }
}
