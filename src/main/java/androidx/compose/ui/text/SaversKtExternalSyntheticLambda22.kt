package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope

/**
 * Casts the arguments to SaverScope? and List<*>? and delegates to SaversKt; the element type goes
 * unchecked, so only non-list values throw.
 */
class `SaversKt$$ExternalSyntheticLambda22`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$_tJYVIuIonDaER5Vdjxg08tTK1k`(
            p0 as SaverScope?,
            p1 as List<*>?
        )
    }

    constructor(ignored: Int) : this()
}
