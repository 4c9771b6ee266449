/*
 * Room access to three sticker tables: bundled stickers read by category, stickers the user made,
 * read newest first, and recently used stickers, whose table is trimmed to the latest 30.
 */
package com.elrivik.zepeto.data.db.daos

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elrivik.zepeto.data.sticker.model.MyStickerEntity
import com.elrivik.zepeto.data.sticker.model.RecentStickerEntity
import com.elrivik.zepeto.data.sticker.model.StickerEntity

@Dao
interface StickerDao {
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(stickers: List<StickerEntity>)
    
    /**
     * The LIMIT means paging never goes past the 30 most recently used stickers, even if the table
     * holds more.
     */
    @Query(value = "SELECT * FROM recent_stickers ORDER BY lastUsedAt DESC LIMIT 30")
    fun getRecentStickers(): PagingSource<Int, RecentStickerEntity>
    
    /**
     * Ordering by id gives each category a fixed order across page loads.
     */
    @Query(value = "SELECT * FROM stickers WHERE category = :category ORDER BY id ASC")
    fun getStickersByCategory(category: String): PagingSource<Int, StickerEntity>
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMySticker(sticker: MyStickerEntity)
    
    @Query(value = "SELECT * FROM my_stickers ORDER BY createdAt DESC")
    fun getMyStickers(): PagingSource<Int, MyStickerEntity>
    
    /**
     * Returns 0 when the stickers table is empty.
     */
    @Query(value = "SELECT COUNT(*) FROM stickers")
    suspend fun getCount(): Int
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecentSticker(sticker: RecentStickerEntity)
    
    /**
     * Keeps the 30 rows with the latest lastUsedAt and deletes the rest, so calling it after
     * insertRecentSticker stops the table from growing; with 31 rows, the one used longest ago
     * goes.
     */
    @Query(value = "DELETE FROM recent_stickers WHERE resName NOT IN (SELECT resName FROM recent_stickers ORDER BY lastUsedAt DESC LIMIT 30)")
    suspend fun deleteOldRecentStickers()
}
