/*
 * Room row keyed by sticker resource name, holding its last-use time in epoch milliseconds.
 */
package com.elrivik.zepeto.data.sticker.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recent_stickers")
data class RecentStickerEntity(
    @PrimaryKey
    val resName: String,
    val lastUsedAt: Long = System.currentTimeMillis()
)
