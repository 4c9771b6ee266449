package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.geometry.Offset

/**
 * Casts the arguments to SaverScope? and Offset? and returns what the SaversKt function returns;
 * non-null values of other types throw ClassCastException.
 */
class `SaversKt$$ExternalSyntheticLambda29`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$8LjfgR2uFcrIFTxGwuhzHzJ81Ew`(
            p0 as SaverScope?,
            p1 as Offset?
        )
    }

    constructor(ignored: Int) : this()
}
