/*
 * Declares the Room database over seven entity tables (items, categories, templates, template
 * parts and three sticker tables). Room supplies the concrete subclass, and the four abstract
 * accessors hand out the DAOs through which the data layer reads and writes these tables.
 */
package com.elrivik.zepeto.data.db;

/**
 * Any change to these entities' schemas needs version 6 raised, or Room rejects the existing
 * database at open.
 */
@androidx.room.Database(entities = {com.elrivik.zepeto.data.my.model.MyItemEntity.class, com.elrivik.zepeto.data.category.model.CategoryEntity.class, com.elrivik.zepeto.data.template.model.TemplateEntity.class, com.elrivik.zepeto.data.template.model.TemplatePartsEntity.class, com.elrivik.zepeto.data.sticker.model.StickerEntity.class, com.elrivik.zepeto.data.sticker.model.MyStickerEntity.class, com.elrivik.zepeto.data.sticker.model.RecentStickerEntity.class}, version = 6)
@androidx.room.TypeConverters(value = {com.elrivik.zepeto.data.db.Converters.class})
public abstract class AppDatabase extends androidx.room.RoomDatabase {
    
    public AppDatabase() {
        super();
    }
    
    @org.jetbrains.annotations.NotNull()
    public abstract com.elrivik.zepeto.data.db.daos.CategoryDao categoryDao();
    
    @org.jetbrains.annotations.NotNull()
    public abstract com.elrivik.zepeto.data.db.daos.MyItemHistoryDao myItemHistoryDao();
    
    @org.jetbrains.annotations.NotNull()
    public abstract com.elrivik.zepeto.data.db.daos.StickerDao stickerDao();
    
    @org.jetbrains.annotations.NotNull()
    public abstract com.elrivik.zepeto.data.db.daos.TemplateDao templateDao();
}
