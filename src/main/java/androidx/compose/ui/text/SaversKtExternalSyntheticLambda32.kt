package androidx.compose.ui.text

/**
 * Passes its argument uncast to a static SaversKt function and returns that result; the
 * constructor's Int argument goes unused.
 */
class `SaversKt$$ExternalSyntheticLambda32`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$4OFSKsdcrvnkWejs4nvELdBBo_A`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
