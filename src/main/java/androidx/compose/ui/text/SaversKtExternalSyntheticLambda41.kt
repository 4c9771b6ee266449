package androidx.compose.ui.text

/**
 * Delegates the one argument uncast to a static SaversKt function and returns that result; the Int
 * constructor ignores its argument.
 */
class `SaversKt$$ExternalSyntheticLambda41`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$zJwHU0fn76G_jDB_fkmqMeyu17k`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
