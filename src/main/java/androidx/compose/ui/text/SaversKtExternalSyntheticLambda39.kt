package androidx.compose.ui.text

/**
 * Passes its single argument straight to a static SaversKt function and returns the result; the
 * Int constructor argument is ignored.
 */
class `SaversKt$$ExternalSyntheticLambda39`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$Tzn2O9DkdYfj_0BLhq83vJhHjgY`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
