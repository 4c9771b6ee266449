/*
 * Room access to the saved item history: single inserts, paged or single reads, category lists and
 * deletion by uid, all keyed by the uid column.
 */
package com.elrivik.zepeto.data.db.daos

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elrivik.zepeto.data.my.model.MyItemEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MyItemHistoryDao {
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMyItemHistory(item: MyItemEntity)
    
    /**
     * An empty categoryName makes the first test true, so every row is returned; otherwise only
     * that category. Rows come newest uid first, and Room invalidates the source when the table
     * changes.
     */
    @Query(value = "SELECT * FROM my_item_history_table WHERE (:categoryName = \'\' OR templateCategory = :categoryName) ORDER BY uid DESC")
    fun getMyItems(categoryName: String): PagingSource<Int, MyItemEntity>
    
    /**
     * Null when no row has this uid.
     */
    @Query(value = "SELECT * FROM my_item_history_table WHERE uid = :uid")
    suspend fun getMyItem(uid: Int): MyItemEntity?
    
    @Query(value = "SELECT DISTINCT templateCategory FROM my_item_history_table")
    fun getDistinctCategories(): Flow<List<String?>>
    
    /**
     * Unlike getDistinctCategories, rows without a category are left out, so the list holds no
     * null.
     */
    @Query(value = "SELECT DISTINCT templateCategory FROM my_item_history_table WHERE templateCategory IS NOT NULL")
    fun observeDistinctCategories(): Flow<List<String>>
    
    /**
     * Deletes the row with this uid.
     */
    @Query(value = "DELETE FROM my_item_history_table WHERE uid = :uid")
    suspend fun deleteByUid(uid: Int)
}
