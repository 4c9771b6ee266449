package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.graphics.Shadow

/**
 * Two-argument adapter that casts to SaverScope? and Shadow?, then calls a static SaversKt
 * function; a wrongly typed non-null value throws ClassCastException.
 */
class `SaversKt$$ExternalSyntheticLambda25`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$B5b1NFFqL7fUxUVuCj9L9ldtA8Q`(
            p0 as SaverScope?,
            p1 as Shadow?
        )
    }

    constructor(ignored: Int) : this()
}
