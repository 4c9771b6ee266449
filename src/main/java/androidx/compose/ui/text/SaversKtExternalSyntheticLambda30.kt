package androidx.compose.ui.text

/**
 * Forwards the single untyped argument to a SaversKt function and returns that result; the Int
 * constructor ignores its argument.
 */
class `SaversKt$$ExternalSyntheticLambda30`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$ajq98bePcwjfpZURtmet0nv4vVU`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
