/*
 * Sets up Firebase crash and analytics reporting at process start, then runs a one-shot cold-start
 * session that may show an app-open ad before handing control back to the caller. The activity
 * callbacks keep currentActivity pointing at the latest started or resumed activity, except while
 * an ad is on screen. The process lifecycle observer retries the ad when the app returns to the
 * foreground during a session. A session starts with beginColdStartSession, which reads the flag
 * set by updateAppOpenAdEligibility, so that call must come first. The session ends through
 * finishColdStartSession after the ad completes, a load fails, ads are not allowed, or a
 * six-second timeout passes, and the stored onComplete runs at most once per session.
 */
package com.elrivik.zepeto

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elrivik.zepeto.compose.AppOpenAdManager
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class ClothingApplication : Hilt_ClothingApplication(), Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    /**
     * Static holders filled in onCreate, so they are still null if read before the Application has
     * been created.
     */
    companion object {
        var firebaseCrashlytics: FirebaseCrashlytics? = null
        var firebaseAnalytics: FirebaseAnalytics? = null
        var appContext: android.content.Context? = null
        private const val APP_OPEN_PREFS = "app_open_prefs"
        private const val KEY_LAUNCH_COUNT = "launch_count"
        /**
         * Upper bound on how long the startup screen waits for an ad before the session is
         * finished anyway.
         */
        private const val COLD_START_TIMEOUT_MILLIS = 6_000L
    }

    // 앱 오픈 광고 매니저
    private val appOpenAdManager = AppOpenAdManager()

    // 광고를 표시할 수 있는 Activity 참조
    private var currentActivity: Activity? = null
    /**
     * Callback handed in by beginColdStartSession; it is cleared before being invoked so it cannot
     * run twice.
     */
    private var coldStartOnComplete: (() -> Unit)? = null
    /**
     * True from beginColdStartSession until finishColdStartSession; the load and timeout paths
     * check it so results that arrive after the session ended are ignored.
     */
    private var isColdStartSessionActive = false
    /**
     * Timeout and load results are posted here so session state changes run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var coldStartTimeoutRunnable: Runnable? = null

    // GDPR 동의 상태에 따라 광고 표시 여부 결정
    private var canShowAppOpenAd = false

    override fun onCreate() {
        super<Hilt_ClothingApplication>.onCreate()
        appContext = this

        // Firebase 초기화
        FirebaseApp.initializeApp(applicationContext)

        // Firebase 인스턴스 가져오기
        firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Crashlytics 수집 활성화
        firebaseCrashlytics!!.setCrashlyticsCollectionEnabled(true)

        // 액티비티 생명주기 콜백 등록 (앱 오픈 광고 표시를 위함)
        registerActivityLifecycleCallbacks(this)

        // Observes the whole process, so onStart below fires when the app as a whole comes to the
        // foreground, not for each activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        // If the user left and came back while a session is still open, try again with the
        // activity now stored.
        if (isColdStartSessionActive) {
            showColdStartAdIfAvailableOrSkip()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // 백그라운드 진입 후 복귀해도 콜드 스타트 광고는 재노출하지 않음
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Activity가 시작될 때 참조 저장 (광고가 표시 중이 아닐 때만 업데이트)
        if (!appOpenAdManager.isShowingAd()) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Activity가 재개될 때 참조 저장 (광고가 표시 중이 아닐 때만 업데이트)
        if (!appOpenAdManager.isShowingAd()) {
            currentActivity = activity
        }

    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Activity가 소멸될 때 참조 제거
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

    /**
     * 광고 표시 가능 여부 업데이트 및 광고 로드
     * 메인 화면 로드 전에 호출되어야 함
     */
    fun updateAppOpenAdEligibility(canShowAppOpenAd: Boolean) {
        this.canShowAppOpenAd = canShowAppOpenAd
        if (canShowAppOpenAd) {
            // 광고 미리 로드
            appOpenAdManager.loadAd(applicationContext)
        }
    }

    /**
     * 콜드 스타트 세션을 시작하고, 가능하면 앱 오픈 광고를 표시한 뒤 onComplete를 호출.
     * 시간 초과 시에도 onComplete가 호출됨.
     */
    fun beginColdStartSession(activity: Activity, onComplete: () -> Unit) {
        // Stored directly because the lifecycle callbacks may not have reported this activity yet
        // when the caller is still in onCreate.
        currentActivity = activity
        isColdStartSessionActive = true
        coldStartOnComplete = onComplete
        // The timeout is armed before any branch, so each exit path has to go through
        // finishColdStartSession, which cancels it.
        scheduleColdStartTimeout()
        incrementAndGetLaunchCount()

        // When ads are not allowed, the session ends here and onComplete runs synchronously inside
        // this call.
        if (!canShowAppOpenAd) {
            finishColdStartSession()
            if (canShowAppOpenAd) {
                appOpenAdManager.loadAd(applicationContext)
            }
            return
        }

        showColdStartAdIfAvailableOrSkip()
    }

    private fun showColdStartAdIfAvailableOrSkip() {
        val activity = currentActivity
        // Any missing precondition ends the session instead of waiting, so the caller's content
        // appears at once.
        if (!canShowAppOpenAd || activity == null || activity.isFinishing || activity.isDestroyed) {
            finishColdStartSession()
            return
        }
        // An ad already on screen ends the session through its own completion callback.
        if (appOpenAdManager.isShowingAd()) {
            return
        }
        if (!appOpenAdManager.isAdAvailableForShow()) {
            // The result is rechecked against the session because the timeout may already have
            // ended it; for example, a load finishing after 8 seconds arrives after the 6-second
            // timeout and is dropped.
            appOpenAdManager.loadAd(applicationContext) { isLoaded ->
                mainHandler.post {
                    if (!isColdStartSessionActive || appOpenAdManager.isShowingAd()) {
                        return@post
                    }
                    if (!isLoaded) {
                        finishColdStartSession()
                        return@post
                    }
                    // Re-entering checks again that the activity is still usable before showing.
                    showColdStartAdIfAvailableOrSkip()
                }
            }
            return
        }

        appOpenAdManager.showAdIfAvailable(activity) {
            finishColdStartSession()
        }
    }

    private fun finishColdStartSession() {
        // This guard makes repeat calls from the timeout, ad dismissal and load failure harmless.
        if (!isColdStartSessionActive) return
        isColdStartSessionActive = false
        clearColdStartTimeout()
        // The callback is copied and nulled before being invoked, so a re-entrant call finds
        // nothing to run.
        val callback = coldStartOnComplete
        coldStartOnComplete = null
        callback?.invoke()
    }

    private fun scheduleColdStartTimeout() {
        // Any earlier runnable is removed first, so only one timeout is pending at a time.
        clearColdStartTimeout()
        coldStartTimeoutRunnable = Runnable {
            finishColdStartSession()
        }
        mainHandler.postDelayed(coldStartTimeoutRunnable!!, COLD_START_TIMEOUT_MILLIS)
    }

    private fun clearColdStartTimeout() {
        coldStartTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }
        coldStartTimeoutRunnable = null
    }

    private fun incrementAndGetLaunchCount(): Int {
        val prefs = getSharedPreferences(APP_OPEN_PREFS, MODE_PRIVATE)
        // The default of 0 makes the first launch store 1; apply writes to disk asynchronously.
        val nextCount = prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1
        prefs.edit().putInt(KEY_LAUNCH_COUNT, nextCount).apply()
        return nextCount
    }
}
