package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.style.TextDecoration

/**
 * Two-argument adapter that casts to SaverScope? and TextDecoration? before calling a static
 * SaversKt function; null stays null, and any other type throws ClassCastException.
 */
class `SaversKt$$ExternalSyntheticLambda12`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$JHhF6WuBaZh_AD7DeLmlUE_7rDk`(
            p0 as SaverScope?,
            p1 as TextDecoration?
        )
    }

    constructor(ignored: Int) : this()
}
