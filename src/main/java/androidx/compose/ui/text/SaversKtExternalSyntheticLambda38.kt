package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope

/**
 * Casts the arguments to SaverScope? and AnnotatedString.Range<*>? before calling SaversKt; the
 * range's item type goes unchecked, so only non-Range values throw.
 */
class `SaversKt$$ExternalSyntheticLambda38`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$UtepEluM_HDf5ETX8O6l21h_hmY`(
            p0 as SaverScope?,
            p1 as AnnotatedString.Range<*>?
        )
    }

    constructor(ignored: Int) : this()
}
