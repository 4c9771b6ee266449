/*
 * Application class whose Hilt-generated base sets up injection; on startup it stores itself as a
 * static context, initializes preferences, then initializes Firebase before fetching the
 * Crashlytics and Analytics instances and turning crash collection on.
 */
package com.elrivik.zepeto

import android.content.Context

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elrivik.zepeto.data.local.pref.PreferenceHelper

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class ClothingAppication: Hilt_ClothingAppication() {

    companion object {
        var appContext: Context? = null
        var firebaseCrashlytics: FirebaseCrashlytics? = null
        var firebaseAnalytics: FirebaseAnalytics? = null
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        PreferenceHelper.init(this)
        // Firebase must be initialized before the getInstance calls below, which rely on the
        // default app existing.
        FirebaseApp.initializeApp(applicationContext)
        firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseCrashlytics!!.setCrashlyticsCollectionEnabled(true)
    }
}
