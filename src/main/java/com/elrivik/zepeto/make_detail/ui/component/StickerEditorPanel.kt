/*
 * Renders the sticker editing panel: a fixed-height content area whose body depends on the
 * selected editor tab, above a tab bar. State comes in through uiState, and each user change goes
 * out as a MakeDetailEvent via sendEvent, so the panel keeps no state of its own.
 */
package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.make_detail.model.enums.StickerEditorTab
import com.elrivik.zepeto.make_detail.state.MakeDetailEvent
import com.elrivik.zepeto.make_detail.state.MakeDetailUiState

@Composable
fun StickerEditorPanel(
    uiState: MakeDetailUiState,
    sendEvent: (MakeDetailEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(KnyColor.black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 상단 컨텐츠 영역 (120dp 고정)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The branches cover both tab values, so adding a tab value needs a new branch here.
            when (uiState.selectedStickerEditorTab) {
                StickerEditorTab.OPACITY -> {
                    // Null when no overlay's id matches the active id, including when no overlay
                    // is active.
                    val overlay = uiState.stickerOverlays.find { it.id == uiState.activeStickerOverlayId }
                    // Falls back to full opacity 1f, so the opacity control always gets a value.
                    val currentOpacity = overlay?.opacity ?: 1f
                    // Only the new value is sent; the event names no overlay.
                    EditOpacityContent(currentOpacity) { newOpacity ->
                        sendEvent(MakeDetailEvent.UpdateStickerOpacity(newOpacity))
                    }
                }
                StickerEditorTab.EFFECT -> {
                    EditStickerEffectContent(uiState) { effect ->
                        sendEvent(MakeDetailEvent.UpdateStickerEffect(effect))
                    }
                }
            }
        }

        // 탭 바
        StickerEditorTabs(
            selectedTab = uiState.selectedStickerEditorTab,
            onTabSelected = { tab -> sendEvent(MakeDetailEvent.SelectStickerEditorTab(tab)) },
        )
    }
}
