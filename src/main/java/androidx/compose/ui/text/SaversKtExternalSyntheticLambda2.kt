package androidx.compose.ui.text

/**
 * Delegates its one untyped argument unchanged to a static SaversKt function and returns whatever
 * comes back, performing no check itself.
 */
class `SaversKt$$ExternalSyntheticLambda2`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$syQ_kkppfpHT3yXEdrPNmUnzzro`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
