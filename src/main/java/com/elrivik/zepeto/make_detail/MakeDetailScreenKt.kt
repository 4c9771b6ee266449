package com.elrivik.zepeto.make_detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elrivik.zepeto.make_detail.model.enums.EditMode
import com.elrivik.zepeto.make_detail.state.MakeDetailEvent
import com.elrivik.zepeto.make_detail.state.MakeDetailUiState
import com.elrivik.zepeto.make_detail.ui.common.OverlayTransform
import com.elrivik.zepeto.make_detail.ui.component.StickerEditorPanel
import com.elrivik.zepeto.resource.R

/**
 * Lays out the parts canvas, the utility row and then either the editor tools or one mode panel.
 * The map in pendingTransforms is shared between the overlay layer, which writes captured
 * transforms into it, and the remove and cancel handlers here, which delete entries from it.
 */
@Composable
private fun MakeDetailContent(
    modifier: Modifier = Modifier,
    uiState: MakeDetailUiState,
    sendEvent: (MakeDetailEvent) -> Unit,
    pendingTransforms: MutableMap<String, OverlayTransform>,
) {
    val configuration = LocalConfiguration.current
    // Heights below 720dp count as compact. For example, a 640dp screen scrolls and gets a 16dp
    // top gap, while an 800dp screen gets an 80dp top gap and a weighted spacer.
    val isCompactHeight = configuration.screenHeightDp < 720

    // The scroll state is always created but only attached on compact screens. A scrolling column
    // has no leftover height for a weighted spacer to fill, which is why compact screens use a
    // fixed 16dp gap below the utility row instead.
    val scrollState = rememberScrollState()

    Box(modifier = modifier.fillMaxSize()) {
        // On compact screens the whole column scrolls vertically
        Column(
            modifier = Modifier
                .fillMaxSize()
                .let { if (isCompactHeight) it.verticalScroll(scrollState) else it },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(if (isCompactHeight) 16.dp else 80.dp))

            // Parts canvas with the text and sticker overlay layer drawn on top
            PartsCanvas(
                initialParts = uiState.initialParts,
                colorAppliedPartsMap = uiState.appliedColors,
                textureAppliedPartsMap = uiState.appliedTextures,
                overlays = { layoutInfo ->
                    val selectedPartNameKey = uiState.partNameUiModels
                        .firstOrNull { it.isSelected }
                        ?.applyKey
                    UnifiedCanvasLayer(
                        initialParts = uiState.initialParts,
                        baseBoxSize = layoutInfo,
                        selectedPartNameKey = selectedPartNameKey,
                        textOverlays = uiState.overlays,
                        focusedTextOverlayId = uiState.activeTextOverlayId ?: uiState.activeStickerOverlayId,
                        isEraserActive = uiState.isEraserActive,
                        onConfirmEraser = remember(uiState, sendEvent) {
                            {
                                // The eraser confirmation only commits a sticker placement. With
                                // no active sticker it does nothing. The lambda is keyed on
                                // uiState, so it reads the current active sticker id.
                                if (uiState.activeStickerOverlayId != null) {
                                    sendEvent(MakeDetailEvent.ConfirmStickerPlacement)
                                }
                            }
                        },
                        commitTextOverlaySnapshot = uiState.editMode == EditMode.TextMode.SetFontMode,
                        pendingTransforms = pendingTransforms,
                        selectedFontList = uiState.fontList,
                        onTransformCaptured = remember(pendingTransforms) {
                            { overlayId: String, transform: OverlayTransform ->
                                pendingTransforms[overlayId] = transform
                            }
                        },
                        onRemoveTextOverlay = remember(pendingTransforms, sendEvent) {
                            { overlayId: String ->
                                pendingTransforms.remove(overlayId)
                                // The pending transform is removed before the event is sent, so a
                                // deleted overlay leaves no captured transform in the map.
                                sendEvent(MakeDetailEvent.RemoveTextOverlay(overlayId = overlayId))
                            }
                        },
                        onDuplicateTextOverlay = remember(sendEvent) {
                            { sourceOverlayId: String, dragOffsetWhenClone: Offset ->
                                sendEvent(
                                    MakeDetailEvent.DuplicateTextOverlay(
                                        sourceOverlayId = sourceOverlayId,
                                        dragOffsetWhenClone = dragOffsetWhenClone,
                                    )
                                )
                            }
                        },
                        onTextOverlayEditRequested = remember(sendEvent) {
                            { overlayId: String ->
                                sendEvent(MakeDetailEvent.SelectTextOverlay(overlayId = overlayId))
                            }
                        },
                        onUpdateStickerTransform = remember(sendEvent) {
                            { overlayId: String, offset: Offset, scale: Float, rotation: Float ->
                                sendEvent(
                                    MakeDetailEvent.UpdateStickerTransform(
                                        overlayId = overlayId,
                                        panOffset = offset,
                                        scale = scale,
                                        rotationDegrees = rotation,
                                    )
                                )
                            }
                        },
                        onStickerEditRequested = remember(sendEvent) {
                            { overlayId: String ->
                                sendEvent(
                                    MakeDetailEvent.SelectStickerOverlay(overlayId = overlayId)
                                )
                            }
                        },
                        onRemoveStickerOverlay = remember(sendEvent) {
                            { overlayId: String ->
                                sendEvent(
                                    MakeDetailEvent.RemoveStickerOverlay(overlayId = overlayId)
                                )
                            }
                        },
                        onFlipStickerOverlay = remember(sendEvent) {
                            { overlayId: String ->
                                sendEvent(
                                    MakeDetailEvent.FlipStickerOverlay(overlayId = overlayId)
                                )
                            }
                        },
                        onDuplicateStickerOverlay = remember(sendEvent) {
                            { overlayId: String ->
                                sendEvent(
                                    MakeDetailEvent.DuplicateStickerOverlay(overlayId = overlayId)
                                )
                            }
                        },
                    )
                },
            )

            // Utility Tools
            UtilityTools(
                canUndo = uiState.canUndo,
                canRedo = uiState.canRedo,
                isEraserActive = uiState.isEraserActive,
                clearVisible = uiState.overlays.isNotEmpty(),
                sendEvent = sendEvent,
            )

            // Compact height: a fixed gap; otherwise take up the remaining height
            if (isCompactHeight) Spacer(modifier = Modifier.height(16.dp))
            else Spacer(modifier = Modifier.weight(1f))

            // Any text mode hides the editor tools. Sticker edit mode hides them only while a
            // sticker is active. Sticker edit mode with no active sticker still shows the tools
            // and, further down, no panel.
            when {
                // No editor tools while in text mode
                uiState.editMode is EditMode.TextMode -> Unit

                // No editor tools while a sticker is being edited
                uiState.editMode == EditMode.StickerMode.EditStickerMode &&
                    uiState.activeStickerOverlayId != null -> Unit

                // Editor tools, kept above the system navigation bar
                else -> Box(
                    modifier = Modifier
                        .windowInsetsPadding(WindowInsets.navigationBars),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The navigation-bar inset padding keeps these tools from being drawn under
                    // the system bar.
                    EditorTools(
                        sendEvent = sendEvent,
                    )
                }
            }

            // Only font setting and sticker editing show a panel. Any other mode, including other
            // text modes, adds nothing below this point.
            when (uiState.editMode) {
            is EditMode.TextMode.SetFontMode -> {
            // Text editor panel followed by the confirmation bar
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Font / color category panel
                TextEditorPanel(
                    uiState = uiState,
                    sendEvent = sendEvent,
                )
                // Confirm / cancel bar

                val focusedId = uiState.activeTextOverlayId
                // Cancel is keyed on focusedId, so it always drops the transform of the overlay
                // that is focused now. Confirm leaves pendingTransforms untouched.
                TextConfirmationBar(
                    screenName = stringResource(R.string.tool_text),
                    onCancel = remember(focusedId, sendEvent, pendingTransforms) {
                        {
                            // Drop the pending transform of the focused overlay before cancelling
                            focusedId?.let { id -> pendingTransforms.remove(id) }
                            sendEvent(MakeDetailEvent.CancelTextPlacement)
                        }
                    },
                    onConfirm = remember(sendEvent) {
                        { sendEvent(MakeDetailEvent.ConfirmTextPlacement) }
                    },
                )
            }
        }
        EditMode.StickerMode.EditStickerMode -> {
            // This uses the same condition that hides the editor tools above. As a result, sticker
            // edit mode shows either the tools or this panel, never both.
            if (uiState.activeStickerOverlayId != null) {
                // Sticker editor panel followed by the confirmation bar
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    StickerEditorPanel(
                        uiState = uiState,
                        sendEvent = sendEvent,
                    )

                    // Confirm / cancel bar
                    val focusedId = uiState.activeStickerOverlayId
                    // The text confirmation bar is reused here with the sticker title. Cancel and
                    // confirm send the sticker events instead.
                    TextConfirmationBar(
                        screenName = stringResource(R.string.tool_sticker),
                        onCancel = remember(focusedId, sendEvent, pendingTransforms) {
                            {
                                // Drop the pending transform of the focused overlay before cancelling
                                focusedId?.let { id -> pendingTransforms.remove(id) }
                                sendEvent(MakeDetailEvent.CancelStickerPlacement)
                            }
                        },
                        onConfirm = remember(sendEvent) {
                            { sendEvent(MakeDetailEvent.ConfirmStickerPlacement) }
                        },
                    )
                }
            }
        }
        else -> Unit
        }
        }
    }
}
