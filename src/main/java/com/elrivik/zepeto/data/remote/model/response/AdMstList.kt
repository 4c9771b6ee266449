/*
 * Describes one ad entry, keeping even its watch time as an unparsed string.
 */
package com.elrivik.zepeto.data.remote.model.response

data class AdMstList(
    val id: String,
    val userId: String,
    val name: String,
    val thumbnailImageName: String,
    val assetName: String,
    val adWatchTime: String
)
