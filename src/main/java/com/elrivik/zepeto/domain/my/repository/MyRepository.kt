package com.elrivik.zepeto.domain.my.repository

import androidx.paging.PagingData
import com.elrivik.zepeto.domain.my.model.MyItem
import kotlinx.coroutines.flow.Flow

interface MyRepository {
    /**
     * Suspending calls finish before they return; getMyItem gives null when no row has that id.
     */
    suspend fun deleteMyItem(id: Int)

    suspend fun getMyItem(id: Int): MyItem?

    /**
     * Returns a paged stream for one category string.
     */
    fun getMyItems(category: String): Flow<PagingData<MyItem>>

    suspend fun insertMyItem(myItem: MyItem)

    fun observeDistinctCategories(): Flow<List<String>>
}
