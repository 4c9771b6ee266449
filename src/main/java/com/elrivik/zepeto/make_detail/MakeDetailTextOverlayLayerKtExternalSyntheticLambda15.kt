/*
 * Callback taking a Compose IntSize, passing it to a package-level function and returning its
 * result unchanged.
 */
package com.elrivik.zepeto.make_detail

import androidx.compose.ui.unit.IntSize

class MakeDetailTextOverlayLayerKtExternalSyntheticLambda15() : Function1<IntSize, Any?> {
    constructor(unused: Int) : this()

    override fun invoke(p1: IntSize): Any? {
        return `$r8$lambda$DmL0u1dRTBMtSiSlQD2d1PWw3AM`(p1)
    }
}
