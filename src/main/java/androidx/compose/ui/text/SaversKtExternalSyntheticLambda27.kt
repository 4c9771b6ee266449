package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.unit.TextUnit

/**
 * Casts the pair to SaverScope? and TextUnit? before the static SaversKt call and returns its
 * result; other non-null types throw ClassCastException.
 */
class `SaversKt$$ExternalSyntheticLambda27`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$_Se0U_NRoE_ILfjsmDzyijH7VnM`(
            p0 as SaverScope?,
            p1 as TextUnit?
        )
    }

    constructor(ignored: Int) : this()
}
