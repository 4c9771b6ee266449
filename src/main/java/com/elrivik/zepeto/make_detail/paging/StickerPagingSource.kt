/*
 * Pages one category's stickers from StickerResourceLoader for the Paging library, using item
 * offsets as keys. load turns the key into a start offset and size, then fetches that slice. It
 * stops appending once a slice comes back short. getRefreshKey restarts a refresh near the visible
 * position.
 */
package com.elrivik.zepeto.make_detail.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.elrivik.zepeto.make_detail.model.StickerUiModel
import com.elrivik.zepeto.make_detail.model.enums.StickerCategory
import com.elrivik.zepeto.make_detail.util.StickerResourceLoader

class StickerPagingSource(
    private val category: StickerCategory,
) : PagingSource<Int, StickerUiModel>() {
    /**
     * Takes the prevKey of the page nearest the anchor, or 0 for the first page. With no anchor it
     * returns null, and load then starts at 0.
     */
    override fun getRefreshKey(state: PagingState<Int, StickerUiModel>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { it.prevKey ?: START_PAGE_INDEX }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, StickerUiModel> {
        // Keys are item offsets, not page numbers: with loadSize 20, key 40 gives prevKey 40, the
        // offset a prepend loads up to, and nextKey 60.
        val key = params.key ?: START_PAGE_INDEX
        // On prepend the key marks the end of the wanted range, so the start steps back by
        // loadSize, clamped at 0. For example, key 10 with loadSize 20 gives page 0 and pageSize
        // 10.
        val page = if (params is LoadParams.Prepend) maxOf(START_PAGE_INDEX, key - params.loadSize) else key
        val pageSize = if (params is LoadParams.Prepend) key - page else params.loadSize

        return try {
            // 현재 페이지에 해당하는 스티커를 가져옵니다.
            val stickers = StickerResourceLoader.getStickers(category, page, pageSize)

            // 예외적인 경우 - 데이터가 없거나 불완전할 때
            if (stickers.size < pageSize) {
                // A short slice means the category has run out, so a null nextKey stops further
                // appends.
                return LoadResult.Page(
                    data = stickers,
                    prevKey = if (page == START_PAGE_INDEX) null else page,
                    nextKey = null
                )
            }

            // prevKey is this slice's start offset, or null at offset 0 so prepending stops there.
            LoadResult.Page(
                data = stickers,
                prevKey = if (page == START_PAGE_INDEX) null else page,
                nextKey = page + pageSize
            )
        } catch (e: Exception) {
            // Any exception from the loader becomes an error result for the pager instead of
            // propagating.
            LoadResult.Error(e)
        }
    }

    companion object {
        private const val START_PAGE_INDEX = 0
    }
}
