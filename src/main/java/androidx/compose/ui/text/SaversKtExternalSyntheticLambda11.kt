/*
 * Forwards the single untyped argument unchanged to a SaversKt function and returns its result;
 * the Int constructor ignores its argument.
 */
package androidx.compose.ui.text

class `SaversKt$$ExternalSyntheticLambda11`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$mQh47vV4_3aI2fNdlQf6feCz_YE`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
