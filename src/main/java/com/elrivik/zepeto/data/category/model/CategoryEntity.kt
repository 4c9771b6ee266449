/*
 * Room table row holding one category's id as primary key and its name.
 */
package com.elrivik.zepeto.data.category.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey val id: String,
    val name: String
)
