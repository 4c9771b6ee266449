/*
 * Casts the two arguments to SaverScope? and LinkAnnotation.Url? and returns the SaversKt call's
 * result; a non-null value of another type throws ClassCastException.
 */
package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope

class `SaversKt$$ExternalSyntheticLambda1`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$_KVxMLXV8c8R38U_w60oZ0odzH4`(
            p0 as SaverScope?,
            p1 as LinkAnnotation.Url?
        )
    }

    constructor(ignored: Int) : this()
}
