package androidx.compose.ui.text

/**
 * Hands its one argument uncast to a SaversKt function and returns that result; the constructor
 * ignores its Int argument.
 */
class `SaversKt$$ExternalSyntheticLambda37`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$UeFNlE0BIgtBZEmOlddJ39cEJRE`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
