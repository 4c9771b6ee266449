package androidx.compose.ui.text

/**
 * Hands its one argument, uncast, to a SaversKt function and returns that result; the Int
 * constructor argument is ignored.
 */
class `SaversKt$$ExternalSyntheticLambda26`() : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return SaversKt.`$r8$lambda$8K7mukWaadb_gqFp0ftiqPcOOp0`(
            p0
        )
    }

    constructor(ignored: Int) : this()
}
