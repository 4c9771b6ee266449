/*
 * Room row linking a string sticker id to its category and resource name.
 */
package com.elrivik.zepeto.data.sticker.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "stickers")
data class StickerEntity(
    @PrimaryKey val id: String,
    val category: String,
    val resName: String
)
