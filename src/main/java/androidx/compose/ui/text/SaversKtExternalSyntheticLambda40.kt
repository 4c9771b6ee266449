package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope

/**
 * Casts the two arguments to SaverScope? and VerbatimTtsAnnotation? and returns the static
 * SaversKt function's result; other non-null types throw ClassCastException.
 */
class `SaversKt$$ExternalSyntheticLambda40`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$bYEXf7FfVHwe8hqJHDeIay9Pk_c`(
            p0 as SaverScope?,
            p1 as VerbatimTtsAnnotation?
        )
    }

    constructor(ignored: Int) : this()
}
