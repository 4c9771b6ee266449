/*
 * Indexes bundled drawable resources into a sticker table on first use and serves paged lists of
 * all, recent and user-added stickers. Category pages are empty until initializeStickersIfNeeded
 * has filled the table. Indexing scans drawables named with a sticker prefix and keeps only names
 * that have a thumbnail variant. It assigns each a category by name prefix and bulk-inserts the
 * result. Adding a recent sticker is followed by a pruning call.
 */
package com.elrivik.zepeto.data.sticker

import android.annotation.SuppressLint
import android.util.Log

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.elrivik.zepeto.data.db.daos.StickerDao
import com.elrivik.zepeto.data.sticker.model.MyStickerEntity
import com.elrivik.zepeto.data.sticker.model.RecentStickerEntity
import com.elrivik.zepeto.data.sticker.model.StickerEntity
import com.elrivik.zepeto.resource.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StickerRepository @Inject constructor(
    private val stickerDao: StickerDao
) {
    /**
     * Maps each category key to the name prefixes that place a sticker in it. Because mapOf keeps
     * declaration order, a name matching prefixes of several entries gets the first one. A name
     * matching none is not indexed.
     */
    private val categoryMap = mapOf(
        "BUTTON" to listOf("stk_btn"),
        "PEOPLE" to listOf("stk_ppl"),
        "ANIMALS" to listOf("stk_ann"),
        "FOOD" to listOf("stk_fnd"),
        "ART" to listOf("stk_art"),
        "ZIPPER" to listOf("stk_zip_slider", "stk_zip_silder", "stk_zip_chain"),
        "CUBIC" to listOf("stk_cubic"),
        "OBJECT" to listOf("stk_obj"),
        "FLAG" to listOf("stk_flg"),
        "HALLOWEEN" to listOf("stk_hne")
    )

    /**
     * Pages hold 30 items without placeholders. Indexing stores the keys of categoryMap as
     * category names, so callers pass one of those keys.
     */
    fun getStickers(categoryName: String): Flow<PagingData<StickerEntity>> {
        return Pager(
            config = PagingConfig(pageSize = 30, enablePlaceholders = false),
            pagingSourceFactory = { stickerDao.getStickersByCategory(categoryName) }
        ).flow
    }

    fun getRecentStickers(): Flow<PagingData<RecentStickerEntity>> {
        return Pager(
            config = PagingConfig(pageSize = 30, enablePlaceholders = false),
            pagingSourceFactory = { stickerDao.getRecentStickers() }
        ).flow
    }

    fun getMyStickers(): Flow<PagingData<MyStickerEntity>> {
        return Pager(
            config = PagingConfig(pageSize = 30, enablePlaceholders = false),
            pagingSourceFactory = { stickerDao.getMyStickers() }
        ).flow
    }

    suspend fun addRecentSticker(stickerFileName: String) {
        stickerDao.insertRecentSticker(RecentStickerEntity(resName = stickerFileName))
        // Pruning follows each insert, so the recent list is trimmed with the new entry already
        // present; which rows count as old is decided by the DAO.
        stickerDao.deleteOldRecentStickers()
    }

    suspend fun addMySticker(stickerFileName: String) {
        // The given string is stored as-is in the uri field.
        stickerDao.insertMySticker(MyStickerEntity(uri = stickerFileName))
    }

    /**
     * 스티커 DB가 비어 있으면 Drawable 리소스를 스캔하여 스티커 DB를 초기화(Indexing)합니다.
     */
    suspend fun initializeStickersIfNeeded() {
        withContext(Dispatchers.IO) {
            // Indexing runs only when the count is exactly zero, so a table that already has any
            // rows is never rescanned.
            if (stickerDao.getCount() == 0) {
                Log.d("StickerRepository", "Sticker DB is empty. Indexing stickers...")
                indexStickers()
            }
        }
    }
    
    @SuppressLint("DiscouragedApi")
    private suspend fun indexStickers() {
        // Reflection over the generated R.drawable class yields one static field per drawable
        // resource, named after it.
        val drawables = R.drawable::class.java.fields
        val uniqueStickerNames = mutableSetOf<String>()
        val uniqueThumbNames = mutableSetOf<String>()

        drawables.forEach { field ->
            val fileName = field.name
            if (fileName.startsWith("stk_")) {
                // Any name containing "_thumb" counts as a thumbnail, and its base is the text
                // before the first "_thumb", e.g. stk_btn_01_thumb gives stk_btn_01.
                if (fileName.contains("_thumb")) {
                    // This is a thumbnail file
                    uniqueThumbNames.add(fileName.substringBefore("_thumb"))
                } else {
                    // This is a full-size sticker file
                    val baseName = fileName.replace(Regex("_(m|h|xh|xxh|xxxh)dpi$"), "")
                    // The density suffix is removed first, e.g. stk_ppl_02_xxhdpi becomes
                    // stk_ppl_02.
                    uniqueStickerNames.add(baseName)
                }
            }
        }

        val stickerEntities = mutableListOf<StickerEntity>()
        // Only thumbnail base names produce entities, and each base name is passed as both the
        // first and the third constructor argument.
        uniqueThumbNames.forEach { baseName ->
            val categoryName = categoryMap.entries.find { (_, prefixes) ->
                prefixes.any { baseName.startsWith(it) }
            }?.key
            // Base names matching no category prefix, e.g. stk_misc_01, are dropped without a log.
            if (categoryName != null) {
                stickerEntities.add(StickerEntity(baseName, categoryName, baseName))
            }
        }

        // If nothing matched, no insert happens, the count stays zero, and the next initialization
        // call scans again.
        if (stickerEntities.isNotEmpty()) {
            stickerDao.insertAll(stickerEntities)
            Log.d("StickerRepository", "Indexed ${stickerEntities.size} stickers.")
        }
    }
}
