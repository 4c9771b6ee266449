/*
 * Shows a horizontally scrolling row of chips, one per StickerEffect, and reports taps through
 * onEffect. The highlighted chip is worked out from uiState on each recomposition, so the
 * highlight moves only after the caller updates the active sticker's effect in the state.
 */
package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.make_detail.model.enums.StickerEffect
import com.elrivik.zepeto.make_detail.state.MakeDetailUiState

/** Blend effect chips for the active sticker; the active sticker's effect is highlighted. */
@Composable
fun EditStickerEffectContent(
    uiState: MakeDetailUiState,
    onEffect: (StickerEffect) -> Unit,
) {
    // Finds the active sticker by id; if no sticker has that id, or the list is empty, Normal is
    // treated as the current effect.
    val current = uiState.stickerOverlays.find { it.id == uiState.activeStickerOverlayId }?.effect ?: StickerEffect.Normal
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Chips follow the declaration order of the StickerEffect entries, and exactly one is
        // selected because current is always one of those entries.
        items(StickerEffect.entries) { effect ->
            val selected = effect == current
            // Tapping the chip that is already selected still calls onEffect.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(if (selected) KnyColor.white else KnyColor.gray100)
                    .clickable { onEffect(effect) }
                    .padding(horizontal = 12.dp, vertical = 4.dp)
            ) {
                // The label is the enum constant's name as written, not a string resource; the
                // selected chip inverts to gray100 text on white.
                KnyText(text = effect.name, color = if (selected) KnyColor.gray100 else KnyColor.gray50, fontSize = 13.sp, typeface = KnyTypeface.BOLD)
            }
        }
    }
}
