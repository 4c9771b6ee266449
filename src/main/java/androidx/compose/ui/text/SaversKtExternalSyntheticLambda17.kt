package androidx.compose.ui.text

/**
 * Passes the one argument straight to a static SaversKt function and returns its result; the Int
 * constructor argument is ignored.
 */
class `SaversKt$$ExternalSyntheticLambda17`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$E1TwQGT3yGPGd2at57yeqrcfHZ0`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
