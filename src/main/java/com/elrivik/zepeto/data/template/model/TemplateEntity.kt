/*
 * Room row for the templates table, with every column name given explicitly so that renaming a
 * Kotlin property does not change the schema; @Keep stops code shrinking from removing or renaming
 * the class.
 */
package com.elrivik.zepeto.data.template.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "templates")
@Keep
data class TemplateEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "image") val image: String,
    @ColumnInfo(name = "category_id") val categoryId: String,
    @ColumnInfo(name = "category_name") val categoryName: String,
    @ColumnInfo(name = "thumbnail") val thumbnail: String,
    @ColumnInfo(name = "modeling") val modeling: String,
    @ColumnInfo(name = "modeling_root_node") val modelingRootNode: String,
    @ColumnInfo(name = "template_id") val templateId: String
)
