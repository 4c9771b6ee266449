/*
 * Bundles a user id with an ad's thumbnail, name and asset name, all as plain strings.
 */
package com.elrivik.zepeto.data.remote.model.request

data class AdvertiseRequest(
    val userId: String,
    val thumbnailImageName: String,
    val name: String,
    val assetName: String
)
