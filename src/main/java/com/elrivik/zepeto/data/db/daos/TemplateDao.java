package com.elrivik.zepeto.data.db.daos;

@androidx.room.Dao()
public abstract interface TemplateDao {
    
    /**
     * Deletes every parts row for all templates. When paired with insertAllTemplateParts, the
     * whole set is replaced. Without a surrounding transaction, readers can see an empty table
     * between the two calls.
     */
    @androidx.room.Query(value = "DELETE FROM templateParts")
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object clearAllTemplateParts(@org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    /**
     * Templates with an existing key are replaced.
     */
    @androidx.room.Insert(onConflict = 1)
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object insertAllTemplates(@org.jetbrains.annotations.NotNull()
    java.util.List<com.elrivik.zepeto.data.template.model.TemplateEntity> templates, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    @androidx.room.Query(value = "SELECT * FROM templates WHERE id = :id")
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object getTemplateById(@org.jetbrains.annotations.NotNull()
    java.lang.String id, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super com.elrivik.zepeto.data.template.model.TemplateEntity> $completion);
    
    /**
     * Returns an empty list when no template has that category.
     */
    @androidx.room.Query(value = "SELECT * FROM templates WHERE category_id = :categoryId")
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object getTemplates(@org.jetbrains.annotations.NotNull()
    java.lang.String categoryId, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super java.util.List<com.elrivik.zepeto.data.template.model.TemplateEntity>> $completion);
    
    /**
     * Parts rows with an existing key are replaced.
     */
    @androidx.room.Insert(onConflict = 1)
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object insertAllTemplateParts(@org.jetbrains.annotations.NotNull()
    java.util.List<com.elrivik.zepeto.data.template.model.TemplatePartsEntity> templateParts, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
    
    /**
     * Matches parts rows whose id equals the template id. Only one row is returned, even if
     * several match.
     */
    @androidx.room.Query(value = "SELECT * FROM templateParts WHERE id = :templateId")
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object getTemplatePartsById(@org.jetbrains.annotations.NotNull()
    java.lang.String templateId, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super com.elrivik.zepeto.data.template.model.TemplatePartsEntity> $completion);
}
