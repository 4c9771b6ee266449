package androidx.compose.ui.text

/**
 * Delegates its one argument, unchanged and unchecked, to a SaversKt function and returns whatever
 * that function returns.
 */
class `SaversKt$$ExternalSyntheticLambda33`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$O2wOClvXwxTUm2uwGh7eOyIfH1g`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
