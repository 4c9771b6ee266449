/*
 * Shared string constants: a build-type name and the log tag used across the app.
 */
package com.elrivik.zepeto.utils

class Const {
    companion object {
        const val BUILD_TYPE_INHOUSE = "inhouse"
        const val LOG_TEST = "TEST"
    }
}
