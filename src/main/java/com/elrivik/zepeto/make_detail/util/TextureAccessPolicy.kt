/*
 * Defines texture grid layout constants and a check that a texture id stays free while locked,
 * matched case-insensitively.
 */
package com.elrivik.zepeto.make_detail.util

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.elrivik.zepeto.make_detail.model.enums.Texture

const val PREVIEW_TEXTURE_COUNT = 10

const val FREE_TEXTURE_WHEN_LOCKED_COUNT = 15

const val FREE_TEXTURE_ROW_COUNT_WHEN_LOCKED = 3

const val TEXTURE_GRID_COLUMN_COUNT = 5

const val TEXTURE_ITEM_SLOT_HEIGHT_DP = 54

const val TEXTURE_GRID_TOP_PADDING_DP = 12

const val EXPANDED_TEXTURE_ROW_SPACING_DP = 4

val LOCKED_TEXTURE_OVERLAY_TOP_INSET: Dp =
    186.dp

/**
 * Built once from the first FREE_TEXTURE_WHEN_LOCKED_COUNT Texture entries in declaration order,
 * so reordering the enum changes which ids are free.
 */
private val FREE_TEXTURE_IDS_WHEN_LOCKED =
    Texture.entries
        .take(FREE_TEXTURE_WHEN_LOCKED_COUNT)
        .map { it.id.lowercase() }
        .toSet()

fun isFreeTextureWhenLocked(textureId: String): Boolean {
    return textureId.lowercase() in FREE_TEXTURE_IDS_WHEN_LOCKED
}
