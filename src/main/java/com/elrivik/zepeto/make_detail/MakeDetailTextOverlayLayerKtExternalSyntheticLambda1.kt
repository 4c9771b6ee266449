/*
 * Callback taking a String, forwarding it to a package-level function and returning that result.
 */
package com.elrivik.zepeto.make_detail

class MakeDetailTextOverlayLayerKtExternalSyntheticLambda1() : Function1<String, Any?> {
    constructor(unused: Int) : this()

    override fun invoke(p1: String): Any? {
        return `$r8$lambda$VsutbrMNXM_yUGGggb7DJiV7kLY`(p1)
    }
}
