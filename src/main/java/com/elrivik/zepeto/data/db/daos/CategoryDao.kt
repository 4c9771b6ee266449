/*
 * Room access to the categories table: a list that is observed as it changes, and a bulk insert
 * that overwrites rows whose keys already exist.
 */
package com.elrivik.zepeto.data.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elrivik.zepeto.data.category.model.CategoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CategoryDao {
    
    /**
     * Room runs the query again and emits a fresh list each time the categories table changes.
     */
    @Query(value = "SELECT * FROM categories")
    fun getAllCategories(): Flow<List<CategoryEntity>>
    
    /**
     * REPLACE replaces a row whose key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllCategories(categories: List<CategoryEntity>)
}
