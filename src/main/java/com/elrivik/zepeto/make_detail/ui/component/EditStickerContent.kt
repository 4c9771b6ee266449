/*
 * Shows a paged list of stickers as a five-column grid of square, tappable images, optionally
 * headed by a plus tile. Taps on a sticker go to onStickerClick with its model, and taps on the
 * plus tile go to onAddClick.
 */
package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import coil.compose.AsyncImage
import com.elrivik.zepeto.core.designsystem.KnyImage
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.make_detail.model.StickerUiModel
import com.elrivik.zepeto.resource.R

@Composable
fun EditStickerContent(
    modifier: Modifier = Modifier,
    stickers: LazyPagingItems<StickerUiModel>,
    onStickerClick: (StickerUiModel) -> Unit,
    showAddButton: Boolean = false,
    onAddClick: (() -> Unit)? = null
) {
    // The 16dp horizontal padding is chained after the caller's modifier, so it is always added on
    // top of whatever the caller passes.
    LazyVerticalGrid(
        columns = GridCells.Fixed(5),
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
        contentPadding = PaddingValues(top = 18.dp, bottom = 18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // When shown, the plus tile fills the first cell, so every sticker moves one cell to the
        // right.
        if (showAddButton) {
            item {
                Box(
                    modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(
                        RoundedCornerShape(8.dp)
                    ).background(KnyColor.gray80).clickable {
                        // If onAddClick is null, the tile still shows and ripples but a tap does
                        // nothing.
                        onAddClick?.invoke()
                    }, contentAlignment = Alignment.Center
                ) {
                    KnyImage(
                        image = R.drawable.ic_plus,
                        color = KnyColor.white,
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
        }
        // Keys come from sticker ids, so ids must be unique among loaded items because the lazy
        // grid rejects duplicate keys. Reading stickers[index] lets paging load further pages as
        // the user scrolls.
        items(
            count = stickers.itemCount,
            key = stickers.itemKey { it.id }
        ) { index ->
            val item = stickers[index]

            // A null item is a placeholder that has not loaded yet, so its cell stays empty.
            item?.also {
                AsyncImage(
                    model = item.imageUri ?: item.thumbnailResId,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().aspectRatio(1f).clickable {
                        onStickerClick(item)
                    },
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
