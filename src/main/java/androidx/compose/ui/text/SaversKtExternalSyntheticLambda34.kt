package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.intl.Locale

/**
 * Casts the arguments to SaverScope? and Locale? and returns the static SaversKt function's
 * result; other non-null types throw ClassCastException.
 */
class `SaversKt$$ExternalSyntheticLambda34`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$_EvETBRh6mFXasIjHGoZZQgT9fw`(
            p0 as SaverScope?,
            p1 as Locale?
        )
    }

    constructor(ignored: Int) : this()
}
