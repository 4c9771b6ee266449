/*
 * Wraps an untyped flow as a flow of paging sticker UI models by collecting it through a
 * MyStickerPagingCollector bound only to the category, with no view model.
 */
package com.elrivik.zepeto.make_detail

import androidx.paging.PagingData
import com.elrivik.zepeto.make_detail.model.StickerUiModel
import com.elrivik.zepeto.make_detail.model.enums.StickerCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 스티커 페이징 데이터를 카테고리에 맞게 변환해 내보내는 Flow입니다.
 */
class MyStickerPagingFlow(
    private val flow: Flow<Any>,
    private val category: StickerCategory,
) : Flow<PagingData<StickerUiModel>> {
    /**
     * Each collect call starts a new upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<StickerUiModel>>) = flow.collect(MyStickerPagingCollector(collector, category))
}
