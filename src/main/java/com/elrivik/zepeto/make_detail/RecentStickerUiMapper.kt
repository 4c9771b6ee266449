/*
 * Suspend mapper that builds a UI model for a recent sticker, keyed by its resource name rather
 * than a numeric id. It looks up the drawable ids by that name in the app's own package.
 */
package com.elrivik.zepeto.make_detail

import com.elrivik.zepeto.data.sticker.model.RecentStickerEntity
import com.elrivik.zepeto.make_detail.model.StickerUiModel
import com.elrivik.zepeto.make_detail.model.enums.StickerCategory

class RecentStickerUiMapper(
    private val model: MakeDetailViewModel,
    private val category: StickerCategory
) : suspend (RecentStickerEntity) -> StickerUiModel {

    override suspend fun invoke(sticker: RecentStickerEntity): StickerUiModel {
        val thumbResId = model.context.resources.getIdentifier(sticker.resName + "_thumb", "drawable", model.context.packageName)
        val defaultResId = model.context.resources.getIdentifier(sticker.resName, "drawable", model.context.packageName)
        return StickerUiModel(
            id = sticker.resName,
            category = category,
            thumbnailResId = if (thumbResId == 0) defaultResId else thumbResId,
            fullResId = defaultResId
        )
    }
}
