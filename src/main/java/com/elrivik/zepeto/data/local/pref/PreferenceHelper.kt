/*
 * Wraps one private SharedPreferences file in a singleton and exposes each stored setting as a
 * read/write property under a fixed key. init must run before any property or clear is touched,
 * because sharedPreferences is lateinit and reading it earlier throws
 * UninitializedPropertyAccessException. Each setter opens an editor, writes one key and calls
 * apply, so the change is visible in memory at once and reaches disk asynchronously.
 */
package com.elrivik.zepeto.data.local.pref

import android.content.Context
import android.content.SharedPreferences

object PreferenceHelper {

    /**
     * MODE_PRIVATE limits the file to this app.
     */
    private const val PREF_MODE = Context.MODE_PRIVATE

    private const val PREF_NAME = "clothing"
    private const val TEMPLATE_PARTS = "TEMPLATE_PARTS"
    private const val TEMPLATE_LIST = "TEMPLATE_LIST"
    private const val TEXTURE_AD_WATCH_TIME_RECORD = "TEXTURE_AD_WATCH_TIME_RECORD"
    private const val CATEGORY = "CATEGORY"
    private const val IS_GDPR = "IS_GDPR"
    private const val GDPR_AGREE = "GDPR_AGREE"
    private const val USER_ID = "USER_ID"

    /**
     * Assigned by init; every accessor and clear below reads this field.
     */
    private lateinit var sharedPreferences: SharedPreferences
    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PREF_MODE)
    }

    private fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {


        val editor = edit()
        operation(editor)
        edit().apply()
    }

    /**
     * Removes every key in this file, including the consent flags and user id, through an
     * asynchronous apply.
     */
    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * A key that was never written reads back as the default passed to getString.
     */
    var category: String
        get() = sharedPreferences.getString(CATEGORY, "").toString()
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putString(CATEGORY, value)
            editor.apply()
        }

    /**
     * Both consent flags read as false until a setter has stored them.
     */
    var isGDPR: Boolean
        get() = sharedPreferences.getBoolean(IS_GDPR, false)
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putBoolean(IS_GDPR, value)
            editor.apply()
        }

    var userId: String
        get() = sharedPreferences.getString(USER_ID, "").toString()
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putString(USER_ID, value)
            editor.apply()
        }

    var gdprAgree: Boolean
        get() = sharedPreferences.getBoolean(GDPR_AGREE, false)
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putBoolean(GDPR_AGREE, value)
            editor.apply()
        }


    /**
     * These string properties store their values as written; any encoding inside them is left to
     * callers.
     */
    var templateList: String
        get() = sharedPreferences.getString(TEMPLATE_LIST, "").toString()

        set(value) {
            val editor = sharedPreferences.edit()
            editor.putString(TEMPLATE_LIST, value)
            editor.apply()
        }

    var templateParts: String
        get() = sharedPreferences.getString(TEMPLATE_PARTS, "").toString()

        set(value) {
            val editor = sharedPreferences.edit()
            editor.putString(TEMPLATE_PARTS, value)
            editor.apply()
        }

    var textureAdWatchTimeRecord: String
        get() = sharedPreferences.getString(TEXTURE_AD_WATCH_TIME_RECORD, "").toString()

        set(value) {
            val editor = sharedPreferences.edit()
            editor.putString(TEXTURE_AD_WATCH_TIME_RECORD, value)
            editor.apply()
        }
}
