/*
 * Pairs a user id with the list of AdMstList entries returned alongside it.
 */
package com.elrivik.zepeto.data.remote.model.response

data class UserInfoResponse(
    val userId: String,
    val adMstList: List<AdMstList>
)
