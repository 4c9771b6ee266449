package androidx.compose.ui.text

/**
 * Hands its argument uncast to a static SaversKt function and returns that result; the Int-taking
 * constructor ignores its argument.
 */
class `SaversKt$$ExternalSyntheticLambda13`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$V_7uqAlauPeoJNDwumGuYX_fYcQ`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
