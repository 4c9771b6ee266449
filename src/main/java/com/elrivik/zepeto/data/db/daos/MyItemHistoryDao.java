package com.elrivik.zepeto.data.db.daos;

@androidx.room.Dao()
public abstract interface MyItemHistoryDao {
    
    /**
     * A row with the same key is replaced, not rejected.
     */
    @androidx.room.Insert(onConflict = 1)
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object insertMyItemHistory(@org.jetbrains.annotations.NotNull()
    com.elrivik.zepeto.data.my.model.MyItemEntity item, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    /**
     * An empty categoryName matches every row; any other value matches only that category. The
     * highest uid comes first.
     */
    @androidx.room.Query(value = "SELECT * FROM my_item_history_table WHERE (:categoryName = \'\' OR templateCategory = :categoryName) ORDER BY uid DESC")
    @org.jetbrains.annotations.NotNull()
    public abstract androidx.paging.PagingSource<java.lang.Integer, com.elrivik.zepeto.data.my.model.MyItemEntity> getMyItems(@org.jetbrains.annotations.NotNull()
    java.lang.String categoryName);
    
    @androidx.room.Query(value = "SELECT * FROM my_item_history_table WHERE uid = :uid")
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object getMyItem(int uid, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super com.elrivik.zepeto.data.my.model.MyItemEntity> $completion);
    
    /**
     * The result can hold a null entry for rows without a category. The query below filters those
     * out.
     */
    @androidx.room.Query(value = "SELECT DISTINCT templateCategory FROM my_item_history_table")
    @org.jetbrains.annotations.NotNull()
    public abstract kotlinx.coroutines.flow.Flow<java.util.List<java.lang.String>> getDistinctCategories();
    
    @androidx.room.Query(value = "SELECT DISTINCT templateCategory FROM my_item_history_table WHERE templateCategory IS NOT NULL")
    @org.jetbrains.annotations.NotNull()
    public abstract kotlinx.coroutines.flow.Flow<java.util.List<java.lang.String>> observeDistinctCategories();
    
    /**
     * Only uid is matched; no file name takes part in the delete.
     */
    @androidx.room.Query(value = "DELETE FROM my_item_history_table WHERE uid = :uid")
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object deleteByImageFileName(int uid, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
}
