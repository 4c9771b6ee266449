/*
 * Two-argument callback taking a String and an OverlayTransform, forwarding both in order to a
 * package-level function and returning its result.
 */
package com.elrivik.zepeto.make_detail

import com.elrivik.zepeto.make_detail.ui.common.OverlayTransform

class MakeDetailTextOverlayLayerKtExternalSyntheticLambda0() : Function2<String, OverlayTransform, Any?> {
    constructor(unused: Int) : this()

    override fun invoke(p1: String, p2: OverlayTransform): Any? {
        return `$r8$lambda$Faj_UbCMS1FzbdbvFVrTCdL4RnQ`(p1, p2)
    }
}
