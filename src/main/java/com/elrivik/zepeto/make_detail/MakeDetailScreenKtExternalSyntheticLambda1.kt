/*
 * Zero-argument callback that forwards each invoke to one package-level function and returns its
 * result.
 */
package com.elrivik.zepeto.make_detail

class MakeDetailScreenKtExternalSyntheticLambda1() : Function0<Any?> {
    constructor(unused: Int) : this()

    override fun invoke(): Any? {
        return `$r8$lambda$YKgS7UqPSMvvNGgULWDBpsfDovc`()
    }
}
