/*
 * Callback over a material3 SheetValue: invoke hands the value to a package-level function and
 * returns its result.
 */
package com.elrivik.zepeto.make_detail

import androidx.compose.material3.SheetValue

class MakeDetailScreenKtExternalSyntheticLambda15() : Function1<SheetValue, Any?> {
    constructor(unused: Int) : this()

    override fun invoke(it: SheetValue): Any? {
        return `$r8$lambda$U8oEt0Bj5tGMSXQclMVR6ucZecA`(it)
    }
}
