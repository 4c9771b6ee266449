/*
 * Passes its one argument uncast to a static SaversKt function and returns that result; the Int
 * constructor ignores its argument.
 */
package androidx.compose.ui.text

class `SaversKt$$ExternalSyntheticLambda10`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$XYSo0eLY_pFnb4VXCdplMNdXtmQ`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
