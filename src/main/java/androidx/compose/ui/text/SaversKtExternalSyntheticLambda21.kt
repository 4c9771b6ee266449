package androidx.compose.ui.text

/**
 * Passes its argument uncast to a SaversKt function and returns the result; the constructor taking
 * an Int ignores that value.
 */
class `SaversKt$$ExternalSyntheticLambda21`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$0TlbACb_sMXA2UVqqfxfx_bg__I`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
