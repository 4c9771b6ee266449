/*
 * Cold flow that projects an untyped UI-state flow onto its selected sticker category. Each
 * collect starts a fresh upstream collection through a SelectedStickerCategoryCollector.
 */
package com.elrivik.zepeto.make_detail

import com.elrivik.zepeto.make_detail.model.enums.StickerCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedStickerCategoryFlow(private val upstream: Flow<Any>) : Flow<StickerCategory> {
    override suspend fun collect(collector: FlowCollector<StickerCategory>) =
        upstream.collect(
            SelectedStickerCategoryCollector(
                collector
            )
        )
}
