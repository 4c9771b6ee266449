/*
 * Callback taking a String; invoke passes it to a package-level function and returns its result.
 */
package com.elrivik.zepeto.make_detail

class MakeDetailTextOverlayLayerKtExternalSyntheticLambda3() : Function1<String, Any?> {
    constructor(unused: Int) : this()

    override fun invoke(p1: String): Any? {
        return `$r8$lambda$yjDK7WIaWAQpZkI0vdugsu7m7OQ`(p1)
    }
}
