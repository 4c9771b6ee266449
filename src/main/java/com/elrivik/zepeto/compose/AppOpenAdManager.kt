/*
 * Holds at most one app-open ad, loads it through the Google Mobile Ads SDK and shows it full
 * screen. loadAd starts only one request at a time. Callers that need the outcome register through
 * the two-argument overload, and all queued listeners are drained when the load succeeds or fails.
 * A loaded ad counts as usable for four hours after loading. Each show attempt, whether it is
 * dismissed or fails, clears the ad and starts a new load, and isShowingAd makes duplicate show
 * requests complete immediately.
 */
package com.elrivik.zepeto.compose

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * 앱 오픈 광고 관리 클래스
 */
class AppOpenAdManager {
    
    private var appOpenAd: AppOpenAd? = null
    /**
     * Blocks a second concurrent request; it is reset in both load callbacks.
     */
    private var isLoadingAd = false
    private var isShowingAd = false
    /**
     * Stays 0 until the first load; availability also needs appOpenAd to be non-null, so this
     * value alone does not mark an ad usable.
     */
    private var loadTimeMillis: Long = 0L
    /**
     * Listeners from the two-argument loadAd, waiting on the request in flight.
     */
    private val loadCallbacks = mutableListOf<(Boolean) -> Unit>()

    fun isShowingAd(): Boolean = isShowingAd
    
    private val adUnitId = "ca-app-pub-0000000000000000/0000000000"

    /**
     * 4 × 3600 × 1000 = 14,400,000 ms.
     */
    companion object {
        // 4 hours in milliseconds
        private const val AD_VALID_MILLIS = 4 * 3600 * 1000L
    }

    /**
     * 앱 오픈 광고 로드
     */
    fun loadAd(context: Context) {
        // 이미 로드된 광고가 있고 유효하면 로드하지 않음
        if (isAdAvailable()) {
            // If an ad is already cached, pending listeners are told right away.
            notifyLoadCallbacks(true)
            return
        }

        // 이미 로딩 중이면 중복 로드 방지
        if (isLoadingAd) {
            // Any listener queued just before this return is served by the request already in
            // flight.
            return
        }

        isLoadingAd = true
        val request = AdRequest.Builder().build()
        
        // State is updated before the listeners are notified, so they already see the ad as
        // available.
        AppOpenAd.load(
            context,
            adUnitId,
            request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoadingAd = false
                    loadTimeMillis = System.currentTimeMillis()
                    notifyLoadCallbacks(true)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    appOpenAd = null
                    isLoadingAd = false
                    notifyLoadCallbacks(false)
                }
            }
        )
    }

    /**
     * 광고 로드 완료 콜백을 등록 (콜드 스타트 시 광고 준비 완료 시점 감지용)
     */
    fun loadAd(context: Context, onComplete: (Boolean) -> Unit) {
        if (isAdAvailable()) {
            onComplete(true)
            return
        }
        // Queued before the load starts, so either this request or one already running notifies
        // it.
        loadCallbacks.add(onComplete)
        loadAd(context)
    }

    /**
     * 광고가 표시 가능한 상태인지 확인 (유효하고 로드 완료됨)
     */
    private fun isAdAvailable(): Boolean {
        // Example: an ad loaded 5 hours ago gives 18,000,000 ≥ 14,400,000, so it counts as expired
        // even though appOpenAd is set.
        val dateDifference = System.currentTimeMillis() - loadTimeMillis
        val isNotExpired = dateDifference < AD_VALID_MILLIS
        return appOpenAd != null && isNotExpired
    }

    private fun notifyLoadCallbacks(isLoaded: Boolean) {
        if (loadCallbacks.isEmpty()) return
        // The list is copied and then cleared, so listeners that register again during the loop
        // neither change the list being iterated nor get wiped by the clear.
        val callbacks = loadCallbacks.toList()
        loadCallbacks.clear()
        callbacks.forEach { it.invoke(isLoaded) }
    }

    /**
     * 로드된 광고를 즉시 표시
     */
    private fun showLoadedAd(activity: Activity, onComplete: () -> Unit) {
        val ad = appOpenAd ?: run {
            onComplete()
            return
        }

        // Set before show so lifecycle callbacks fired while the ad opens already treat it as
        // showing.
        isShowingAd = true

        // Dismissal and show failure both reset state, queue a new load and call onComplete, so
        // the caller is released either way.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowingAd = false
                loadAd(activity.applicationContext)
                onComplete()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                appOpenAd = null
                isShowingAd = false
                loadAd(activity.applicationContext)
                onComplete()
            }
        }

        // A synchronous exception from show is handled the same way as a failure reported through
        // the callback.
        runCatching {
            ad.show(activity)
        }.onFailure {
            appOpenAd = null
            isShowingAd = false
            loadAd(activity.applicationContext)
            onComplete()
        }
    }

    /**
     * 광고가 표시 가능한 상태인지 확인
     */
    fun isAdAvailableForShow(): Boolean = isAdAvailable()

    /**
     * 앱 오픈 광고 표시
     */
    fun showAdIfAvailable(activity: Activity, onComplete: () -> Unit = {}) {
        // 이미 광고가 표시 중이면 중복 호출 방지
        if (isShowingAd) {
            onComplete()
            return
        }

        // 로드된 광고가 없거나 만료된 경우
        if (!isAdAvailable()) {
            // onComplete runs before the reload is requested, so the caller does not wait for a
            // new ad.
            onComplete()
            // 광고 새로 로드
            loadAd(activity.applicationContext)
            return
        }

        showLoadedAd(activity, onComplete)
    }
}
