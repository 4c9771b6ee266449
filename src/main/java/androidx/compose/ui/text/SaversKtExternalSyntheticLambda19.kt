package androidx.compose.ui.text

/**
 * Forwards its single argument, uncast, to a SaversKt function and returns that result; the Int
 * constructor ignores its argument.
 */
class `SaversKt$$ExternalSyntheticLambda19`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$vGndt0UFGHP5z50zw7imCzqMMd4`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
