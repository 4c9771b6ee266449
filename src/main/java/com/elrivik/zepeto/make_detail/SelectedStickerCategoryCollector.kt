/*
 * Adapter collector that casts each upstream value to MakeDetailUiState and emits only its
 * selected sticker category. Repeated values are passed through as well.
 */
package com.elrivik.zepeto.make_detail

import com.elrivik.zepeto.make_detail.model.enums.StickerCategory
import com.elrivik.zepeto.make_detail.state.MakeDetailUiState
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedStickerCategoryCollector(
    private val collector: FlowCollector<StickerCategory>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        collector.emit((value as MakeDetailUiState).selectedStickerCategory)
    }
}
