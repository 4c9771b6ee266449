/*
 * Keeps one native ad loaded and hands it to callers, queuing their callbacks while a load is in
 * flight. Both preload and withLoadedAd start work through load, which sets isLoading before
 * requesting an ad. A successful load stores the ad and runs the queued callbacks. A failure only
 * clears isLoading, so queued callbacks wait until a later load succeeds.
 */
package com.elrivik.zepeto.compose

import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

object ExitNativeAdManager {
    private var nativeAd: NativeAd? = null
    private var isLoading: Boolean = false
    /**
     * Callbacks waiting for the next successful load; they survive a failed load, so a later
     * withLoadedAd call that starts a new load still serves them.
     */
    private val pendingCallbacks = mutableListOf<(NativeAd) -> Unit>()

    fun preload(context: Context) {
        if (nativeAd != null || isLoading) {
            return
        }
        load(context.applicationContext)
    }

    /**
     * A cached ad is passed back synchronously and kept, not consumed, so every caller receives
     * the same instance until a newer load replaces it.
     */
    fun withLoadedAd(context: Context, callback: (NativeAd) -> Unit) {
        val loadedAd = nativeAd
        if (loadedAd != null) {
            callback(loadedAd)
            return
        }

        pendingCallbacks += callback
        if (isLoading) {
            return
        }
        load(context.applicationContext)
    }

    private fun load(appContext: Context) {
        isLoading = true
        val adUnitId = resolveAdUnitId(appContext)

        val loader = AdLoader.Builder(appContext, adUnitId)
            .forNativeAd { ad ->
                nativeAd?.destroy()
                nativeAd = ad
                isLoading = false
                flushCallbacks(ad)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    isLoading = false
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()

        loader.loadAd(AdRequest.Builder().build())
    }

    private fun flushCallbacks(ad: NativeAd) {
        if (pendingCallbacks.isEmpty()) {
            return
        }

        // Copying before clearing lets a callback call withLoadedAd again without changing the
        // list being iterated.
        val callbacks = pendingCallbacks.toList()
        pendingCallbacks.clear()
        callbacks.forEach { callback -> callback(ad) }
    }

    private fun resolveAdUnitId(context: Context): String {
        // Builds marked debuggable use the first id; all other builds use the second.
        val isDebug = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        return if (isDebug) {
            "ca-app-pub-3940256099942544/2247696110"
        } else {
            "ca-app-pub-0000000000000000/0000000001"
        }
    }
}
