/*
 * For one category, chooses a repository query and the paging-flow wrapper that maps its entities
 * to UI models, then streams every page downstream. MY and RECENT have dedicated sources.
 */
package com.elrivik.zepeto.make_detail

import androidx.paging.PagingData
import com.elrivik.zepeto.make_detail.model.StickerUiModel
import com.elrivik.zepeto.make_detail.model.enums.StickerCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Switches the sticker paging source according to the selected category.
internal class StickerCategoryFlowTransform(private val model: MakeDetailViewModel) :
    suspend (FlowCollector<PagingData<StickerUiModel>>, StickerCategory) -> Unit {
    override suspend fun invoke(collector: FlowCollector<PagingData<StickerUiModel>>, category: StickerCategory) {
        val flow: Flow<PagingData<StickerUiModel>> = when (category) {
            StickerCategory.MY -> MyStickerPagingFlow(model.stickerRepository.getMyStickers(), category)
            StickerCategory.RECENT -> RecentStickerPagingFlow(model.stickerRepository.getRecentStickers(), model, category)
            else -> CategoryStickerPagingFlow(model.stickerRepository.getStickers(category.name), model, category)
        }
        // emitAll suspends until the chosen flow completes or this coroutine is cancelled, so the
        // pages of one category keep streaming until then.
        collector.emitAll(flow)
    }
}
