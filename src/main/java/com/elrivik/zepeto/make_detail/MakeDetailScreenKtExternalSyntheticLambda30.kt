/*
 * Callback that passes each MakeDetailEvent to a package-level function and returns its result;
 * the Int constructor argument is ignored.
 */
package com.elrivik.zepeto.make_detail

import com.elrivik.zepeto.make_detail.state.MakeDetailEvent

class MakeDetailScreenKtExternalSyntheticLambda30() : Function1<MakeDetailEvent, Any?> {
    constructor(unused: Int) : this()

    override fun invoke(p1: MakeDetailEvent): Any? {
        return `$r8$lambda$FLG9V16GAchIcaM6FEFm3qEk6kY`(p1)
    }
}
