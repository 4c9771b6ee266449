package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope

/**
 * Casts the arguments to SaverScope? and UrlAnnotation? and delegates to SaversKt; a mismatched
 * non-null argument throws ClassCastException.
 */
class `SaversKt$$ExternalSyntheticLambda42`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$141UkuLTCrEWkW5T10YwErk5tm0`(
            p0 as SaverScope?,
            p1 as UrlAnnotation?
        )
    }

    constructor(ignored: Int) : this()
}
