package androidx.compose.ui.text

/**
 * Passes its argument through to a static SaversKt function and returns the result, with no cast
 * or check of its own.
 */
class `SaversKt$$ExternalSyntheticLambda28`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$sBHL5JI0EMcTN20lw50WXa4BHf4`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
