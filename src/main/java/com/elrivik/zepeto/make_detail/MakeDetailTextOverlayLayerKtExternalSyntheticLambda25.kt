/*
 * Zero-argument callback whose invoke delegates to a package-level function; the Int constructor
 * argument is ignored.
 */
package com.elrivik.zepeto.make_detail

class MakeDetailTextOverlayLayerKtExternalSyntheticLambda25() : Function0<Any?> {
    constructor(unused: Int) : this()

    override fun invoke(): Any? {
        return `$r8$lambda$3QNAPNO49GlLDkZx0xG630UYTBA`()
    }
}
