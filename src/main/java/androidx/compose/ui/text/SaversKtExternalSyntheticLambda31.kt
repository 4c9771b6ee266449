package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.intl.LocaleList

/**
 * Two-argument adapter casting to SaverScope? and LocaleList? and delegating to a static SaversKt
 * function; a mismatched non-null value throws ClassCastException.
 */
class `SaversKt$$ExternalSyntheticLambda31`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$v_rAaHiIA_uuNqjnsMAZdBVKFXU`(
            p0 as SaverScope?,
            p1 as LocaleList?
        )
    }

    constructor(ignored: Int) : this()
}
