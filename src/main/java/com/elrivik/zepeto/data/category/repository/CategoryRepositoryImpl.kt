/*
 * Serves categories from the Room table, seeding that table from a bundled JSON asset when it is
 * empty. Each collection reruns this check and emits one list.
 */
package com.elrivik.zepeto.data.category.repository

import com.elrivik.zepeto.data.category.model.CategoryEntity
import com.elrivik.zepeto.data.category.model.toCategory
import com.elrivik.zepeto.data.db.daos.CategoryDao
import com.elrivik.zepeto.data.util.JsonParser
import com.elrivik.zepeto.domain.category.model.Category
import com.elrivik.zepeto.domain.category.repository.CategoryRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Implementation of [CategoryRepository].
 *
 * **Persistance hybride :**
 * 1. **Room local** — consulté en premier. Si non vide, retourné immédiatement.
 * 2. **JSON Asset** — fallback si Room est vide.
 *    Les données lues seront insérées dans Room.
 */
@Singleton
class CategoryRepositoryImpl @Inject constructor(
    private val dao: CategoryDao,
    private val jsonParser: JsonParser
) : CategoryRepository {

    override fun getCategories(): Flow<List<Category>> = flow {
        // Only the first DAO emission is read, so later table changes are not observed; null means
        // nothing was emitted.
        val local = dao.getAllCategories().firstOrNull()
        if (!local.isNullOrEmpty()) {
            emit(local.map { it.toCategory() })
            return@flow
        }

        // Reached on an empty or null local result; the asset text is read in full and the stream
        // is closed by use.
        val json = jsonParser.context.assets.open("categories.json")
            .bufferedReader(Charsets.UTF_8)
            .use { it.readText() }
        val categories: List<Category> = jsonParser.gson.fromJson(json, CategoryListTypeToken().type)
        // Stored before emitting, so the next collection takes the local branch.
        dao.insertAllCategories(categories.map { CategoryEntity(it.id, it.name) })
        emit(categories)
    }.flowOn(Dispatchers.IO)
}
