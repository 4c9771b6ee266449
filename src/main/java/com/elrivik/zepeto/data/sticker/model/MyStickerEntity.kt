/*
 * Room row for a sticker stored by URI; an id of 0 lets Room assign the key on insert.
 */
package com.elrivik.zepeto.data.sticker.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "my_stickers")
data class MyStickerEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val uri: String,
    val createdAt: Long = System.currentTimeMillis()
)
