/*
 * Forwards each upstream value, treated as paging data of sticker entities, to the wrapped
 * collector after mapping its items into UI models for one category.
 */
package com.elrivik.zepeto.make_detail

import androidx.paging.PagingData
import androidx.paging.map
import com.elrivik.zepeto.data.sticker.model.StickerEntity
import com.elrivik.zepeto.make_detail.model.StickerUiModel
import com.elrivik.zepeto.make_detail.model.enums.StickerCategory
import kotlinx.coroutines.flow.FlowCollector

/**
 * 받은 페이징 데이터의 각 항목을 카테고리에 맞게 변환해 다음 수집기로 전달합니다.
 */
class CategoryStickerPagingCollector<T>(
    private val collector: FlowCollector<PagingData<StickerUiModel>>,
    private val viewModel: MakeDetailViewModel,
    private val category: StickerCategory,
) : FlowCollector<T> {
    /**
     * The cast checks only the PagingData class at runtime, so a null or a value of another class
     * makes the cast throw.
     */
    override suspend fun emit(value: T) = collector.emit(
        (value as PagingData<StickerEntity>).map(
            StickerEntityUiMapper(viewModel, category),
        ),
    )
}
