/*
 * Zero-argument callback; invoke forwards to a package-level function and returns its result,
 * ignoring the constructor argument.
 */
package com.elrivik.zepeto.make_detail

class MakeDetailTextOverlayLayerKtExternalSyntheticLambda30() : Function0<Any?> {
    constructor(unused: Int) : this()

    override fun invoke(): Any? {
        return `$r8$lambda$gkW_1d8stXrvS3cSjYYplrinZLY`()
    }
}
