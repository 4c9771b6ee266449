package androidx.compose.ui.text

/**
 * Forwards the single argument to a static SaversKt function and returns its result; the Int
 * constructor ignores its argument.
 */
class `SaversKt$$ExternalSyntheticLambda35`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$WoVBgFxD1__f0MMbsCCgiFhKZ6s`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
