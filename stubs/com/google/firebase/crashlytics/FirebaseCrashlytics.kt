// Stand-in for firebase-crashlytics (served, but under Robolectric it fetches its settings and an installation id from
// Google's servers as soon as Firebase starts). Only the members the app calls; it records and sends nothing.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {}

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
