package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.font.FontWeight

/**
 * Two-argument adapter casting to SaverScope? and FontWeight? before the SaversKt call; a non-null
 * argument of another type throws ClassCastException.
 */
class `SaversKt$$ExternalSyntheticLambda18`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$43m_fdkdh6yYvwkeAGZwrMgJnwc`(
            p0 as SaverScope?,
            p1 as FontWeight?
        )
    }

    constructor(ignored: Int) : this()
}
