/*
 * Room access to templates and their parts: bulk inserts that overwrite rows with matching keys,
 * reads by id or category, and a full wipe of the parts table.
 */
package com.elrivik.zepeto.data.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elrivik.zepeto.data.template.model.TemplateEntity
import com.elrivik.zepeto.data.template.model.TemplatePartsEntity

@Dao
interface TemplateDao {
    
    /**
     * Deletes every templateParts row; REPLACE inserts alone never remove rows whose keys are
     * missing from a new list.
     */
    @Query(value = "DELETE FROM templateParts")
    suspend fun clearAllTemplateParts()
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllTemplates(templates: List<TemplateEntity>)
    
    /**
     * Null when no template has this id.
     */
    @Query(value = "SELECT * FROM templates WHERE id = :id")
    suspend fun getTemplateById(id: String): TemplateEntity?
    
    @Query(value = "SELECT * FROM templates WHERE category_id = :categoryId")
    suspend fun getTemplates(categoryId: String): List<TemplateEntity>
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllTemplateParts(templateParts: List<TemplatePartsEntity>)
    
    /**
     * Matches the parts row on its id column against the template id; null when there is none.
     */
    @Query(value = "SELECT * FROM templateParts WHERE id = :templateId")
    suspend fun getTemplatePartsById(templateId: String): TemplatePartsEntity?
}
