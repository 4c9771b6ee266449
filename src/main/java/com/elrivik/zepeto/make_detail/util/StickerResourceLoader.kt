/*
 * Builds the sticker catalog once by scanning drawable resource names through reflection. Each
 * sticker has a thumbnail and a full image. Stickers are grouped by category and sorted by id. The
 * lazy map is filled on first use; both public getters read it and wrap entries as StickerUiModel.
 */
package com.elrivik.zepeto.make_detail.util

import android.util.Log
import com.elrivik.zepeto.make_detail.model.StickerUiModel
import com.elrivik.zepeto.make_detail.model.enums.StickerCategory
import com.elrivik.zepeto.resource.R

object StickerResourceLoader {
    data class StickerRawData(
        val id: String,
        val thumbResId: Int,
        val fullResId: Int,
        val category: StickerCategory
    )

    /**
     * Kotlin's default lazy is synchronized, so the reflective scan runs at most once.
     */
    private val stickerMap: Map<StickerCategory, List<StickerRawData>> by lazy {
        scanAndGroupStickers()
    }

    private fun scanAndGroupStickers(): Map<StickerCategory, List<StickerRawData>> {
        val fields = R.drawable::class.java.fields
        Log.d("StickerLoader", "Starting to load stickers. Total fields: ${fields.size}")
        
        val thumbMap = mutableMapOf<String, Int>()
        val fullMap = mutableMapOf<String, Int>()

        fields.forEach { field ->
            val name = field.name
            if (name.startsWith("stk_")) {
                try {
                    val resId = field.getInt(null)
                    // "stk_cat_01_thumb" gives the key "stk_cat_01". A density-suffixed full image
                    // such as "stk_cat_01_xhdpi" strips to the same key. A later duplicate key
                    // overwrites an earlier one.
                    if (name.contains("_thumb")) {
                        thumbMap[name.substringBefore("_thumb")] = resId
                    } else {
                        val baseId = name.replace(Regex("_(m|h|xh|xxh|xxxh)dpi$"), "")
                        fullMap[baseId] = resId
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        
        Log.d("StickerLoader", "Thumbnails found: ${thumbMap.size}, Full images found: ${fullMap.size}")

        // Only ids that have a thumbnail become stickers. A full image without a thumbnail is
        // dropped, and a missing full image falls back to the thumbnail.
        val stickerList = thumbMap.keys.mapNotNull { id ->
            val thumb = thumbMap[id]
            val full = fullMap[id] ?: thumb
            if (thumb != null && full != null) {
                // Category is the first entry, in enum order, with a matching prefix, so
                // overlapping prefixes resolve by declaration order.
                val category = StickerCategory.entries.find { cat ->
                    cat.prefixes.any { id.startsWith(it) }
                }
                if (category != null) {
                    StickerRawData(id, thumb, full, category)
                } else {
                    Log.w("StickerLoader", "No category found for sticker: $id")
                    null
                }
            } else {
                Log.w("StickerLoader", "Missing thumb or full resource for sticker: $id")
                null
            }
        }
        
        Log.d("StickerLoader", "Mapped valid stickers: ${stickerList.size}")

        // Sorting is by string, so "stk_10" comes before "stk_2".
        val grouped = stickerList.groupBy { it.category }
            .mapValues { (_, list) -> list.sortedBy { it.id } }
            
        grouped.forEach { (cat, list) ->
            Log.d("StickerLoader", "Category $cat: ${list.size} stickers")
        }
        
        return grouped
    }

    /**
     * Categories come out in the order they were first met during the scan, each already sorted by
     * id.
     */
    fun getAllStickers(): List<StickerUiModel> {
        return stickerMap.flatMap { (category, list) ->
            list.map { raw ->
                StickerUiModel(
                    id = raw.id,
                    category = category,
                    thumbnailResId = raw.thumbResId,
                    fullResId = raw.fullResId
                )
            }
        }
    }

    fun getStickers(category: StickerCategory, start: Int, count: Int): List<StickerUiModel> {
        val list = stickerMap[category] ?: return emptyList()
        // Clamps the requested window into range. With 12 stickers, start = 5 and count = 10
        // yields items 5 to 11. A start of 20, or a count of zero or less, yields an empty list.
        val safeStart = start.coerceIn(0, list.size)
        val safeEnd = (start + count).coerceIn(0, list.size)
        if (safeStart >= safeEnd) return emptyList()
        return list.subList(safeStart, safeEnd).map { raw ->
            StickerUiModel(
                id = raw.id,
                category = category,
                thumbnailResId = raw.thumbResId,
                fullResId = raw.fullResId
            )
        }
    }
}
