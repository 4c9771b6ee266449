/*
 * Runs a suspend block on the IO dispatcher, then a callback on the main thread, and returns the
 * GlobalScope Job, which no lifecycle cancels. onMainThread runs only if the background block
 * finishes, and any Throwable from either block is printed and swallowed.
 */
package com.elrivik.zepeto.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun runOnBackground(
    onMainThread: () -> Unit = {},
    onBackgroundThread: suspend () -> Unit = {}
) =
    GlobalScope.launch(Dispatchers.IO) {
        try {
            onBackgroundThread()
            withContext(Dispatchers.Main) {
                onMainThread()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
