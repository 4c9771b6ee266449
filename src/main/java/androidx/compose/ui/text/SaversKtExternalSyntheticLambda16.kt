package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.style.TextIndent

/**
 * Casts the pair to SaverScope? and TextIndent? and delegates to a static SaversKt function; nulls
 * are let through, other types throw ClassCastException.
 */
class `SaversKt$$ExternalSyntheticLambda16`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$sEdQ9IaYtzBl6DEMsa__f4cAi2E`(
            p0 as SaverScope?,
            p1 as TextIndent?
        )
    }

    constructor(ignored: Int) : this()
}
