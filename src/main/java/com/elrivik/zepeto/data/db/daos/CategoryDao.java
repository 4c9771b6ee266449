package com.elrivik.zepeto.data.db.daos;

@androidx.room.Dao()
public abstract interface CategoryDao {
    
    /**
     * The flow emits again whenever the categories table changes.
     */
    @androidx.room.Query(value = "SELECT * FROM categories")
    @org.jetbrains.annotations.NotNull()
    public abstract kotlinx.coroutines.flow.Flow<java.util.List<com.elrivik.zepeto.data.category.model.CategoryEntity>> getAllCategories();
    
    /**
     * Strategy 1 replaces a row whose key already exists instead of failing.
     */
    @androidx.room.Insert(onConflict = 1)
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object insertAllCategories(@org.jetbrains.annotations.NotNull()
    java.util.List<com.elrivik.zepeto.data.category.model.CategoryEntity> categories, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
}
