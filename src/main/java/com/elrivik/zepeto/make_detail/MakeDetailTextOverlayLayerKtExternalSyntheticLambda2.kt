/*
 * Callback taking a String and a Compose Offset, forwarding both in order to a package-level
 * function and returning its result.
 */
package com.elrivik.zepeto.make_detail

import androidx.compose.ui.geometry.Offset

class MakeDetailTextOverlayLayerKtExternalSyntheticLambda2() : Function2<String, Offset, Any?> {
    constructor(unused: Int) : this()

    override fun invoke(p1: String, p2: Offset): Any? {
        return `$r8$lambda$M7dagiKKRzsKa7Dcioj6rct40Us`(p1, p2)
    }
}
