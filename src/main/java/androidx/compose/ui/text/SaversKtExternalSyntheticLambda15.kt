package androidx.compose.ui.text

/**
 * Forwards its argument, with no cast or check, to a SaversKt function and returns that function's
 * result unchanged.
 */
class `SaversKt$$ExternalSyntheticLambda15`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$Huq1Vtf7_k54DwCiBZVmCytObFQ`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
