/*
 * Draws one card of a paged list. It reads the MyItem at the given index from LazyPagingItems and
 * passes its fields to MyItemCard, along with the same event callback, so card actions reach the
 * shared handler.
 */
package com.example.my_contents

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

import com.example.my_contents.card.MyItemCard
import com.example.my_contents.intent.MyItemEvent
import com.elrivik.zepeto.domain.my.model.MyItem

internal class MyItemListItemContent(
    private val myItems: LazyPagingItems<MyItem>,
    private val onItemAction: (MyItemEvent) -> Unit,
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // Indexed access tells paging which item is in use and may trigger a load. A null
        // placeholder draws nothing.
        myItems[index]?.let { item ->
            MyItemCard(
                id = item.id,
                templatePartName = getStringByName(item.templatePartName),
                imagePath = item.imageFilePath,
                filaSavedDate = item.filaSavedDate,
                sendIntent = onItemAction
            )
        }
    }
}
