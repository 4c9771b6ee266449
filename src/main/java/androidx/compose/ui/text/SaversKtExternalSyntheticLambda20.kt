package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.style.BaselineShift

/**
 * Casts the arguments to SaverScope? and BaselineShift? and returns the static SaversKt function's
 * result; null passes through the nullable casts, while other types throw ClassCastException.
 */
class `SaversKt$$ExternalSyntheticLambda20`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$_WYvO8fTkc9fePFlILohNpp_Q_o`(
            p0 as SaverScope?,
            p1 as BaselineShift?
        )
    }

    constructor(ignored: Int) : this()
}
