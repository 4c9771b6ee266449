package com.elrivik.zepeto.make_detail

import androidx.paging.PagingData
import androidx.paging.map
import com.elrivik.zepeto.make_detail.model.StickerUiModel
import com.elrivik.zepeto.make_detail.model.enums.StickerCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

// Switches the sticker paging source according to the selected category.
internal class StickerCategoryFlowTransform(private val model: MakeDetailViewModel) :
    suspend (FlowCollector<PagingData<StickerUiModel>>, StickerCategory) -> Unit {
    override suspend fun invoke(collector: FlowCollector<PagingData<StickerUiModel>>, category: StickerCategory) {
        val flow: Flow<PagingData<StickerUiModel>> = when (category) {
            // Uri-backed stickers have no drawable resources, so both resource ids are 0.
            StickerCategory.MY -> model.stickerRepository.getMyStickers().map {
                it.map { sticker -> StickerUiModel(sticker.id.toString(), category, 0, 0, sticker.uri) }
            }
            StickerCategory.RECENT -> model.stickerRepository.getRecentStickers().map {
                it.map(RecentStickerUiMapper(model, category))
            }
            else -> model.stickerRepository.getStickers(category.name).map {
                it.map(StickerEntityUiMapper(model, category))
            }
        }
        // Suspends until the chosen paging flow completes.
        collector.emitAll(flow)
    }
}
