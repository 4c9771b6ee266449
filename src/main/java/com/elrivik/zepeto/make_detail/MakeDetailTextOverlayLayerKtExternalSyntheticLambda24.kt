/*
 * Zero-argument callback; each invoke calls one package-level function and returns its result.
 */
package com.elrivik.zepeto.make_detail

class MakeDetailTextOverlayLayerKtExternalSyntheticLambda24() : Function0<Any?> {
    constructor(unused: Int) : this()

    override fun invoke(): Any? {
        return `$r8$lambda$4Fd_eWX_qc2wdveX9PZwC1a6V9A`()
    }
}
