/*
 * Wraps android.util.Log behind one DEV_LOG switch and the fixed tag "zepeto". Each level function
 * logs only when DEV_LOG is true and returns 0 otherwise, so every call yields an Int either way.
 * The Any? overloads format the value through getString first, and the Throwable overloads hand
 * the throwable to Log so its stack trace is printed.
 */
package com.elrivik.zepeto.utils

import android.util.Log

object LogHelper {
    /**
     * While this is false, every level function returns 0 without logging. Only
     * getStackTraceString, isLoggable and println reach Log in every case.
     */
    @JvmField
    val DEV_LOG = false
    const val TAG = "zepeto"

    /**
     * When DEV_LOG is true, a null message fails the !! assertion with a NullPointerException
     * instead of being logged.
     */
    fun d(message: String?) = if (DEV_LOG) Log.d(TAG, message!!) else 0
    fun e(message: String?) = if (DEV_LOG) Log.e(TAG, message!!) else 0
    fun i(message: String?) = if (DEV_LOG) Log.i(TAG, message!!) else 0
    fun v(message: String?) = if (DEV_LOG) Log.v(TAG, message!!) else 0
    fun w(message: String?) = if (DEV_LOG) Log.w(TAG, message!!) else 0
    fun d(tag: String?, message: String?) = if (DEV_LOG) Log.d(tag, message!!) else 0
    /**
     * The value goes through getString, so anything other than Int, Long, Float, Double or Char is
     * logged as an empty message.
     */
    fun e(value: Any?) = if (DEV_LOG) Log.e(TAG, getString(value)) else 0
    fun i(value: Any?) = if (DEV_LOG) Log.i(TAG, getString(value)) else 0
    fun v(value: Any?) = if (DEV_LOG) Log.v(TAG, getString(value)) else 0
    fun w(value: Any?) = if (DEV_LOG) Log.w(TAG, getString(value)) else 0
    fun d(value: Any?) = if (DEV_LOG) Log.d(TAG, getString(value)) else 0

    // tag 에 띄워줍니다.
    fun e(tag: String?, message: String?) = if (DEV_LOG) Log.e(tag, message!!) else 0
    fun i(message: String?, throwable: Throwable?) =
        if (DEV_LOG) Log.i(TAG, message, throwable) else 0

    fun v(message: String?, throwable: Throwable?) =
        if (DEV_LOG) Log.v(TAG, message, throwable) else 0

    fun w(message: String?, throwable: Throwable?) =
        if (DEV_LOG) Log.w(TAG, message, throwable) else 0

    fun d(message: String?, throwable: Throwable?) =
        if (DEV_LOG) Log.d(TAG, message, throwable) else 0

    fun e(message: String?, throwable: Throwable?) =
        if (DEV_LOG) Log.e(TAG, message, throwable) else 0

    fun i(value: Any?, throwable: Throwable?) =
        if (DEV_LOG) Log.i(TAG, getString(value), throwable) else 0

    fun v(value: Any?, throwable: Throwable?) =
        if (DEV_LOG) Log.v(TAG, getString(value), throwable) else 0

    fun w(value: Any?, throwable: Throwable?) =
        if (DEV_LOG) Log.w(TAG, getString(value), throwable) else 0

    fun d(value: Any?, throwable: Throwable?) =
        if (DEV_LOG) Log.d(TAG, getString(value), throwable) else 0

    fun e(value: Any?, throwable: Throwable?) =
        if (DEV_LOG) Log.e(TAG, getString(value), throwable) else 0

    fun w(throwable: Throwable?) = if (DEV_LOG) Log.w(TAG, throwable) else 0
    fun e(throwable: Throwable?) = if (DEV_LOG) Log.e(TAG, "", throwable) else 0
    fun getStackTraceString(throwable: Throwable?): String = Log.getStackTraceString(throwable)
    fun isLoggable(level: Int) = Log.isLoggable(TAG, level)
    /**
     * This is not gated by DEV_LOG, and a null message always throws.
     */
    fun println(priority: Int, message: String?) = Log.println(priority, TAG, message!!)

    /**
     * Converts only Int, Long, Float, Double and Char with toString(). For example, 3L gives "3",
     * while a String, a Boolean or null gives "".
     */
    fun getString(value: Any?): String {
        return when (value) {
            is Int ->
                value.toString()
            is Long ->
                value.toString()
            is Float ->
                value.toString()
            is Double ->
                value.toString()
            is Char ->
                value.toString()
            else -> ""
        }
    }
}
