package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope

/**
 * Casts the two arguments to SaverScope? and TextRange? and returns the SaversKt function's
 * result; mismatched non-null types throw ClassCastException.
 */
class `SaversKt$$ExternalSyntheticLambda23`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$hTJQmcmJSgLyJhMTTVoyqdIXgRQ`(
            p0 as SaverScope?,
            p1 as TextRange?
        )
    }

    constructor(ignored: Int) : this()
}
