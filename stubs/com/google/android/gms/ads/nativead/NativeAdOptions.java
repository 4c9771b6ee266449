// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members the app calls.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    private NativeAdOptions() {}

    public static final class Builder {
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
