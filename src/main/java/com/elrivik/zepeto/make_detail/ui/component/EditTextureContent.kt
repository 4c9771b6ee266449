/*
 * Renders a vertically scrolling grid of texture thumbnails and reports the tapped texture through
 * onClick. The textures are split into rows of TEXTURE_GRID_COLUMN_COUNT, and each row is drawn as
 * a Row of square slots, after an optional header item. To pick each slot's image, TextureItem
 * calls resolveThumbnailResId. For a texture that is neither NONE nor free when locked, that
 * function looks up a drawable by a name built from the texture id. If no such drawable exists, it
 * uses the texture's own thumbnailResId.
 */
package com.elrivik.zepeto.make_detail.ui.component

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.elrivik.zepeto.core.designsystem.KnyImage
import com.elrivik.zepeto.make_detail.model.enums.Texture
import com.elrivik.zepeto.make_detail.util.TEXTURE_GRID_COLUMN_COUNT
import com.elrivik.zepeto.make_detail.util.TEXTURE_ITEM_SLOT_HEIGHT_DP
import com.elrivik.zepeto.make_detail.util.isFreeTextureWhenLocked
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * 텍스처 선택 리스트 컨텐츠
 *
 * @param modifier Modifier
 * @param textures 표시할 텍스처 리스트
 * @param reserved 현재 사용되지 않음
 * @param state LazyListState
 * @param rowPadding 현재 사용되지 않음
 * @param headerContent 헤더 컴포저블 (선택적)
 * @param userScrollEnabled 사용자 스크롤 허용 여부
 * @param onClick 텍스처 클릭 시 콜백
 */
@Composable
fun EditTextureContent(
    modifier: Modifier = Modifier,
    textures: PersistentList<Texture>,
    reserved: Boolean = true,
    state: LazyListState = rememberLazyListState(),
    rowPadding: Dp = 12.dp,
    headerContent: (@Composable () -> Unit)? = null,
    userScrollEnabled: Boolean = true,
    onClick: (Texture) -> Unit,
) {
    // Rows are recomputed only when the textures list changes, and the last row may be short; for
    // example, nine textures with a column count of four give rows of 4, 4 and 1.
    val rows = remember(textures) { textures.chunked(TEXTURE_GRID_COLUMN_COUNT) }

    LazyColumn(
        state = state,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        contentPadding = PaddingValues(vertical = 12.dp),
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(horizontal = 10.5.dp),
        userScrollEnabled = userScrollEnabled,
    ) {

        // The header is emitted as the first lazy item only when it is given, so it shifts every
        // row's index in state by one.
        headerContent?.let {
            item { it() }
        }

        items(rows) { rowList ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                rowList.forEach { texture ->
                    TextureItem(texture, onClick)
                }
                // The empty columns of a short row are filled with 54dp spacers, so SpaceBetween
                // spreads the row over the full column count instead of pushing its few items to
                // the edges.
                repeat(TEXTURE_GRID_COLUMN_COUNT - rowList.size) {
                    Spacer(Modifier.width(54.dp))
                }
            }
        }
    }
}

@Preview
@Composable
private fun EditTextureContentPreview() {
    // Previews nine textures, so the last row shows the spacer padding whenever nine is not a
    // multiple of the column count.
    EditTextureContent(
        textures = persistentListOf(
            Texture.NONE,
            Texture.COTTON,
            Texture.LINEN,
            Texture.DENIM1,
            Texture.DENIM2,
            Texture.DENIM3,
            Texture.WOOL1,
            Texture.WOOL2,
            Texture.SILK,
        ),
        onClick = {}
    )
}

@Composable
private fun TextureItem(
    texture: Texture,
    onClick: (Texture) -> Unit
) {
    val context = LocalContext.current
    // The resource lookup is keyed on texture and package name, so getIdentifier is not repeated
    // on every recomposition.
    val resolvedThumbnailResId = remember(texture, context.packageName) {
        resolveThumbnailResId(texture, context)
    }
    // Both branches fill the same 54dp box: 15 + 24 + 15 for NONE and 3 + 48 + 3 for the others.
    val (padding, size) = when (texture) {
        Texture.NONE -> PaddingValues(15.dp) to DpSize(24.dp, 24.dp)
        else -> PaddingValues(3.dp) to DpSize(48.dp, 48.dp)
    }

    Box(
        modifier = Modifier
            .size(TEXTURE_ITEM_SLOT_HEIGHT_DP.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick(texture) }
            ),
        contentAlignment = Alignment.Center
    ) {
        KnyImage(
            image = resolvedThumbnailResId,
            contentDescription = null,
            modifier = Modifier
                .padding(padding)
                .size(size)
                .clip(RoundedCornerShape(9.dp))
        )
    }
}

/**
 * A null result tells resolveThumbnailResId to keep the default thumbnail; otherwise, an id such
 * as "WOOL_1" would become "texture_wool1_thumbnail".
 */
private fun paidThumbnailOverrideName(texture: Texture): String? {
    if (texture == Texture.NONE || isFreeTextureWhenLocked(texture.id)) return null

    return "texture_${texture.id.lowercase().replace("_", "")}_thumbnail"
}

private fun resolveThumbnailResId(
    texture: Texture,
    context: Context
): Int {
    val resourceName = paidThumbnailOverrideName(texture) ?: return texture.thumbnailResId
    // getIdentifier returns 0 when no drawable with that name is packaged, and the check below
    // treats that as not found.
    val overrideResId = context.resources.getIdentifier(
        resourceName,
        "drawable",
        context.packageName
    )
    return overrideResId.takeIf { it != 0 } ?: texture.thumbnailResId
}
