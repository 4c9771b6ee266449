/*
 * Suspend mapper that turns a stored sticker entity into a UI model. It keeps the entity's id,
 * attaches the fixed category and looks up the drawable ids by resource name in the app's own
 * package.
 */
package com.elrivik.zepeto.make_detail

import com.elrivik.zepeto.data.sticker.model.StickerEntity
import com.elrivik.zepeto.make_detail.model.StickerUiModel
import com.elrivik.zepeto.make_detail.model.enums.StickerCategory

internal class StickerEntityUiMapper(
    private val model: MakeDetailViewModel,
    private val category: StickerCategory
) : suspend (StickerEntity) -> StickerUiModel {
    override suspend fun invoke(sticker: StickerEntity): StickerUiModel {
        val thumbResId = model.context.resources.getIdentifier(
            sticker.resName + "_thumb",
            "drawable",
            model.context.packageName
        )
        val defaultResId = model.context.resources.getIdentifier(
            sticker.resName,
            "drawable",
            model.context.packageName
        )
        return StickerUiModel(
            id = sticker.id,
            category = category,
            thumbnailResId = if (thumbResId == 0) defaultResId else thumbResId,
            fullResId = defaultResId)
    }
}
