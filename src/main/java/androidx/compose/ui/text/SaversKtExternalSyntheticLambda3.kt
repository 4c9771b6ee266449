package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope

/**
 * Casts the two arguments to SaverScope? and LinkAnnotation.Clickable?, then calls a static
 * SaversKt function; null passes through, other types throw ClassCastException.
 */
class `SaversKt$$ExternalSyntheticLambda3`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$vuIVqtlnKESYJGTpVZX96DQUMqI`(
            p0 as SaverScope?,
            p1 as LinkAnnotation.Clickable?
        )
    }

    constructor(ignored: Int) : this()
}
