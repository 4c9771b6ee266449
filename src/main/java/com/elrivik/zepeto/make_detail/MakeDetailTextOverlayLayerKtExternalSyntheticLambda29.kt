/*
 * Callback taking an OverlayTransform, handing it to a package-level function and returning its
 * result; the Int constructor argument is ignored.
 */
package com.elrivik.zepeto.make_detail

import com.elrivik.zepeto.make_detail.ui.common.OverlayTransform

class MakeDetailTextOverlayLayerKtExternalSyntheticLambda29() : Function1<OverlayTransform, Any?> {
    constructor(unused: Int) : this()

    override fun invoke(p1: OverlayTransform): Any? {
        return `$r8$lambda$0iM9WvgpA0Ok6eMxc0xgsjir9no`(p1)
    }
}
