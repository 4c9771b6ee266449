/*
 * Casts the two arguments to SaverScope? and AnnotatedString? and returns the static SaversKt
 * function's result; nulls pass through, while other types throw ClassCastException.
 */
package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope

class `SaversKt$$ExternalSyntheticLambda0`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$BTK10M_iMCmG7gW0AB_GIl6hnRU`(
            p0 as SaverScope?,
            p1 as AnnotatedString?
        )
    }

    constructor(ignored: Int) : this()
}
