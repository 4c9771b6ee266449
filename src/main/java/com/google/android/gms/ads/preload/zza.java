/*
 * Adapts preload events to a PreloadCallbackV2. Each of the three overrides forwards its preload
 * id to one callback method, converting the extra argument first when there is one.
 */
package com.google.android.gms.ads.preload;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.client.zzcg;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzea;

import java.util.Objects;

public final class zza extends zzcg {
    public final PreloadCallbackV2 zza;

    public zza(zzb outer, PreloadCallbackV2 callback) {
        this.zza = callback;
        // outer is only checked for null, which throws NullPointerException, and is never stored.
        Objects.requireNonNull(outer);
    }

    @Override
    public final void zze(String preloadId, @Nullable zzea responseInfo) {
        // responseInfo may be null. It goes through ResponseInfo.zzb before it reaches the
        // callback.
        ResponseInfo info = ResponseInfo.zzb(responseInfo);
        this.zza.onAdPreloaded(preloadId, info);
    }

    @Override
    public final void zzf(String preloadId) {
        this.zza.onAdsExhausted(preloadId);
    }

    @Override
    public final void zzg(String preloadId, zze adError) {
        LoadAdError error = adError.zzb();
        this.zza.onAdFailedToPreload(preloadId, error);
    }
}
