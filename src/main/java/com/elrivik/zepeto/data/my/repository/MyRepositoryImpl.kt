/*
 * Adapts the item-history DAO to the domain repository by converting entities to and from the
 * domain model at each boundary. Paged reads wrap the DAO's paging source in a Pager and map every
 * loaded entity to the domain model. Single reads, inserts, deletes and the category stream pass
 * straight through to the DAO.
 */
package com.elrivik.zepeto.data.my.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map

import com.elrivik.zepeto.data.db.daos.MyItemHistoryDao
import com.elrivik.zepeto.data.my.model.toMyItem
import com.elrivik.zepeto.data.my.model.toMyItemEntity
import com.elrivik.zepeto.domain.my.model.MyItem
import com.elrivik.zepeto.domain.my.repository.MyRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MyRepositoryImpl @Inject constructor(
    private val dao: MyItemHistoryDao
) : MyRepository {

    override fun getMyItems(categoryName: String): Flow<PagingData<MyItem>> {
        // The factory is called again for each new paging generation, such as after the current
        // source is invalidated, so each generation gets a fresh DAO source for the same category.
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false
            ),
            pagingSourceFactory = { dao.getMyItems(categoryName) }
        ).flow.map { pagingData ->
            pagingData.map { it.toMyItem() }
        }
    }

    override suspend fun insertMyItem(myItem: MyItem) {
        dao.insertMyItemHistory(myItem.toMyItemEntity())
    }

    override fun observeDistinctCategories(): Flow<List<String>> {
        return dao.observeDistinctCategories()
    }

    override suspend fun getMyItem(id: Int): MyItem? {
        // When the DAO finds no row for the id, null is returned without any mapping.
        return dao.getMyItem(id)?.toMyItem()
    }

    override suspend fun deleteMyItem(id: Int) {
        dao.deleteByUid(id)
    }   
}
