/*
 * Flow collector that takes each page stream of saved user stickers, maps every entity to a
 * sticker UI model and forwards the mapped stream to the wrapped collector.
 */
package com.elrivik.zepeto.make_detail

import androidx.paging.PagingData
import androidx.paging.map
import com.elrivik.zepeto.data.sticker.model.MyStickerEntity
import com.elrivik.zepeto.make_detail.model.StickerUiModel
import com.elrivik.zepeto.make_detail.model.enums.StickerCategory
import kotlinx.coroutines.flow.FlowCollector

internal class MyStickerPagingCollector(
    private val collector: FlowCollector<PagingData<StickerUiModel>>,
    private val category: StickerCategory
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Each model gets the fixed category and a string id (id 7 becomes "7"). Both integer
        // arguments are 0, and the sticker's uri is passed as the last argument.
        collector.emit((value as PagingData<MyStickerEntity>).map { sticker ->
            StickerUiModel(
                sticker.id.toString(),
                category,
                0,
                0,
                sticker.uri
            )
        })
    }
}
