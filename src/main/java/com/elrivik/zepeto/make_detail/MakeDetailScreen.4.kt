package com.elrivik.zepeto.make_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.make_detail.model.enums.ColorPalette
import com.elrivik.zepeto.make_detail.model.enums.TextEditorTab
import com.elrivik.zepeto.make_detail.state.MakeDetailEvent
import com.elrivik.zepeto.make_detail.state.MakeDetailUiState
import com.elrivik.zepeto.make_detail.ui.component.EditAlignmentContent
import com.elrivik.zepeto.make_detail.ui.component.EditColorContent
import com.elrivik.zepeto.make_detail.ui.component.EditFontContent
import com.elrivik.zepeto.make_detail.ui.component.EditOpacityContent
import com.elrivik.zepeto.make_detail.ui.component.EditTextSpacingContent
import com.elrivik.zepeto.make_detail.ui.component.TextEditorTabs
import com.elrivik.zepeto.make_detail.util.toColorResId

/**
 * 텍스트 편집 패널
 *
 * 선택된 [TextEditorTab]에 따른 편집 콘텐츠와 하단 탭을 표시합니다.
 *
 * @param state 현재 UI 상태
 * @param onEvent 편집 이벤트 콜백
 * @param modifier 추가 레이아웃 수정자
 */
@Composable
private fun TextEditorPanel(
    state: MakeDetailUiState,
    onEvent: (MakeDetailEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .fillMaxWidth()
                .background(KnyColor.black),
        verticalArrangement = Arrangement.Top,
    ) {
        // 선택된 탭에 따른 콘텐츠
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(120.dp),
            contentAlignment = Alignment.Center,
        ) {
            // 편집 콘텐츠 (선택된 탭에 따라 변경)
            when (state.selectedTextEditorTab) {
                TextEditorTab.FONT ->
                    EditFontContent(
                        selectedFont = state.fontList,
                        onFontSelect = { font ->
                            onEvent(MakeDetailEvent.SelectFont(font))
                        },
                    )
                TextEditorTab.SPACING -> {
                    // find returns the first overlay whose id matches. It gives null when no
                    // overlay is active or the id is stale, and the defaults below then apply.
                    val selectedOverlay = state.textOverlays.find { it.id == state.activeTextOverlayId }
                    // With no active overlay the slider starts at 0f.
                    val spacing = selectedOverlay?.letterSpacing ?: 0f
                    EditTextSpacingContent(
                        spacing = spacing,
                        onSpacingChange = { onEvent(MakeDetailEvent.UpdateTextSpacing(it)) },
                    )
                }
                TextEditorTab.COLOR -> {
                    // LocalContext must be read here in composable scope, because onColorSelect is
                    // a plain lambda and cannot read a CompositionLocal. The captured context is
                    // used later, when a palette is clicked.
                    val context = LocalContext.current
                    val selectedOverlay = state.textOverlays.find { it.id == state.activeTextOverlayId }
                    // This stays null when no overlay matches, and it is passed to
                    // EditColorContent as null.
                    val selectedColor = selectedOverlay?.color
                    EditColorContent(
                        colors = state.colorPalettes,
                        selectedColor = selectedColor,
                        onColorSelect = { palette ->
                            if (palette == ColorPalette.RAINBOW) {
                                // RAINBOW 선택 시 색상을 변경하지 않음
                            } else {
                                // RAINBOW never reaches this branch and sends no event, so the
                                // overlay keeps its current colour. Other palettes are resolved to
                                // an ARGB int through resources and wrapped in a Compose Color.
                                val colorResId = palette.toColorResId()
                                val color = Color(ContextCompat.getColor(context, colorResId))
                                onEvent(MakeDetailEvent.UpdateTextColor(color = color))
                            }
                        },
                    )
                }
                TextEditorTab.BACKGROUND_COLOR -> {
                    // Read in composable scope for the same reason as the text colour tab. The
                    // click lambda only uses the captured context.
                    val context = LocalContext.current
                    val selectedOverlay = state.textOverlays.find { it.id == state.activeTextOverlayId }
                    val selectedBgColor = selectedOverlay?.backgroundColor
                    EditColorContent(
                        colors = state.colorPalettes,
                        selectedColor = selectedBgColor,
                        onColorSelect = { palette ->
                            if (palette == ColorPalette.RAINBOW) {
                                // RAINBOW 선택 시 색상을 변경하지 않음
                            } else {
                                // Same palette handling as the text colour tab, but the result
                                // goes to backgroundColor through a different event.
                                val colorResId = palette.toColorResId()
                                val color = Color(ContextCompat.getColor(context, colorResId))
                                onEvent(MakeDetailEvent.UpdateTextBackgroundColor(backgroundColor = color))
                            }
                        },
                    )
                }
                TextEditorTab.OPACITY -> {
                    val selectedOverlay = state.textOverlays.find { it.id == state.activeTextOverlayId }
                    // With no active overlay the slider shows 1f, which is fully opaque.
                    val opacity = selectedOverlay?.opacity ?: 1f
                    EditOpacityContent(
                        opacity = opacity,
                        onOpacityChange = { onEvent(MakeDetailEvent.UpdateTextOpacity(it)) },
                    )
                }
                TextEditorTab.ALIGNMENT -> {
                    val selectedOverlay = state.textOverlays.find { it.id == state.activeTextOverlayId }
                    // With no active overlay this falls back to 1, and the value is passed to the
                    // editor unchanged.
                    val textAlign = selectedOverlay?.textAlign ?: 1
                    EditAlignmentContent(
                        textAlign = textAlign,
                        onAlignmentChange = { onEvent(MakeDetailEvent.UpdateTextAlign(it)) },
                    )
                }
            }
        }

        // 하단 고정 탭
        TextEditorTabs(
            selectedTab = state.selectedTextEditorTab,
            onTabClick = { tab -> onEvent(MakeDetailEvent.SelectTextEditorTab(tab)) },
        )
    }
}
