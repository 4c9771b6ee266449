package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.style.TextGeometricTransform

/**
 * Casts the first argument to SaverScope? and the second to TextGeometricTransform?, then returns
 * what the SaversKt function returns; a wrongly typed non-null value throws ClassCastException.
 */
class `SaversKt$$ExternalSyntheticLambda14`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$wtdyfcZc8zEx4tQSaOSbHtXE064`(
            p0 as SaverScope?,
            p1 as TextGeometricTransform?
        )
    }

    constructor(ignored: Int) : this()
}
