package androidx.compose.ui.text

/**
 * Forwards the single argument unchanged to a static SaversKt function and returns its result; the
 * Int constructor ignores its argument.
 */
class `SaversKt$$ExternalSyntheticLambda24`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$vCx969F_zettet2pSqTy4KLCSBg`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
