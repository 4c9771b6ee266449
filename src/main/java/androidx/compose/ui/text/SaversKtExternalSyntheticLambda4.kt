package androidx.compose.ui.text

/**
 * Forwards its untyped argument unchanged to a SaversKt function and returns what it returns,
 * doing no cast itself.
 */
class `SaversKt$$ExternalSyntheticLambda4`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$s52su3cVtDhDU_v_ApuYlrkIF4Y`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
