package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.style.LineHeightStyle

/**
 * Casts the pair to SaverScope? and LineHeightStyle? and returns the SaversKt call's result; null
 * passes through the nullable casts, while other types throw ClassCastException.
 */
class `SaversKt$$ExternalSyntheticLambda36`() : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return SaversKt.`$r8$lambda$VNB2kTH2dxc7QVNFXSNLpGyXw9A`(
            p0 as SaverScope?,
            p1 as LineHeightStyle?
        )
    }

    constructor(ignored: Int) : this()
}
