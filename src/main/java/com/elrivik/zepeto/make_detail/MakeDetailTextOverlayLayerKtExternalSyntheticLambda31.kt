/*
 * Zero-argument callback that calls one package-level function on each invoke and returns its
 * result.
 */
package com.elrivik.zepeto.make_detail

class MakeDetailTextOverlayLayerKtExternalSyntheticLambda31() : Function0<Any?> {
    constructor(unused: Int) : this()

    override fun invoke(): Any? {
        return `$r8$lambda$Trx4lEgZtbnklllvZzGuoNpOuEY`()
    }
}
