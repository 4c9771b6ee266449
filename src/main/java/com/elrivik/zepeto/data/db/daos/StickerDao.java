package com.elrivik.zepeto.data.db.daos;

@androidx.room.Dao()
public abstract interface StickerDao {
    
    @androidx.room.Insert(onConflict = 1)
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object insertAll(@org.jetbrains.annotations.NotNull()
    java.util.List<com.elrivik.zepeto.data.sticker.model.StickerEntity> stickers, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    /**
     * Capped at 30 rows, the same cut-off deleteOldRecentStickers keeps.
     */
    @androidx.room.Query(value = "SELECT * FROM recent_stickers ORDER BY lastUsedAt DESC LIMIT 30")
    @org.jetbrains.annotations.NotNull()
    public abstract androidx.paging.PagingSource<java.lang.Integer, com.elrivik.zepeto.data.sticker.model.RecentStickerEntity> getRecentStickers();
    
    /**
     * Ordering by id keeps page contents stable between loads.
     */
    @androidx.room.Query(value = "SELECT * FROM stickers WHERE category = :category ORDER BY id ASC")
    @org.jetbrains.annotations.NotNull()
    public abstract androidx.paging.PagingSource<java.lang.Integer, com.elrivik.zepeto.data.sticker.model.StickerEntity> getStickersByCategory(@org.jetbrains.annotations.NotNull()
    java.lang.String category);
    
    @androidx.room.Insert(onConflict = 1)
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object insertMySticker(@org.jetbrains.annotations.NotNull()
    com.elrivik.zepeto.data.sticker.model.MyStickerEntity sticker, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    @androidx.room.Query(value = "SELECT * FROM my_stickers ORDER BY createdAt DESC")
    @org.jetbrains.annotations.NotNull()
    public abstract androidx.paging.PagingSource<java.lang.Integer, com.elrivik.zepeto.data.sticker.model.MyStickerEntity> getMyStickers();
    
    /**
     * Returns 0 for an empty table.
     */
    @androidx.room.Query(value = "SELECT COUNT(*) FROM stickers")
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object getCount(@org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super java.lang.Integer> $completion);
    
    /**
     * A row with the same key is replaced instead of causing a failure.
     */
    @androidx.room.Insert(onConflict = 1)
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object insertRecentSticker(@org.jetbrains.annotations.NotNull()
    com.elrivik.zepeto.data.sticker.model.RecentStickerEntity sticker, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    /**
     * Keeps the 30 rows with the latest lastUsedAt and deletes the rest. Run it after
     * insertRecentSticker so the table stays bounded. When rows tie on lastUsedAt at the cut-off,
     * which of them survive is not fixed.
     */
    @androidx.room.Query(value = "DELETE FROM recent_stickers WHERE resName NOT IN (SELECT resName FROM recent_stickers ORDER BY lastUsedAt DESC LIMIT 30)")
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object deleteOldRecentStickers(@org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
}
