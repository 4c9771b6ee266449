package com.elrivik.zepeto.make_detail

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.elrivik.zepeto.make_detail.model.StickerUiModel
import com.elrivik.zepeto.make_detail.model.enums.EditMode
import com.elrivik.zepeto.make_detail.model.enums.Texture
import com.elrivik.zepeto.make_detail.state.MakeDetailEvent
import com.elrivik.zepeto.make_detail.state.MakeDetailUiState
import com.elrivik.zepeto.make_detail.state.StickerOverlay
import com.elrivik.zepeto.make_detail.state.TextOverlay
import com.elrivik.zepeto.make_detail.ui.EditPartNameBottomSheet
import com.elrivik.zepeto.make_detail.ui.component.EditColorContent
import com.elrivik.zepeto.make_detail.ui.component.EditStickerContent
import com.elrivik.zepeto.make_detail.ui.component.EditTextureContent
import com.elrivik.zepeto.make_detail.ui.component.LayersListContent
import com.elrivik.zepeto.make_detail.ui.component.TextInputOverlay
import com.elrivik.zepeto.make_detail.util.isFreeTextureWhenLocked
import com.elrivik.zepeto.make_detail.util.toColorResId
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow

@OptIn(ExperimentalMaterial3Api::class, androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
private fun MakeDetailModalContent(
    uiState: MakeDetailUiState,
    stickerFlow: Flow<PagingData<StickerUiModel>>,
    sendEvent: (MakeDetailEvent) -> Unit,
    isTextureSheetExpandedByUser: Boolean,
    onTextureSheetExpandedChange: (Boolean) -> Unit,
    onPartSelected: (String) -> Unit,
    onPickImage: () -> Unit,
) {
    // Modes not listed here show no modal content.
    when (uiState.editMode) {
        EditMode.TextureMode -> {
            val configuration = androidx.compose.ui.platform.LocalConfiguration.current
            val screenHeight = configuration.screenHeightDp.dp
            // Unlocked only while the flag is set and the expiry lies in the future. A null expiry
            // counts as 0, so it reads as locked.
            val isTextureUnlockedNow = uiState.isTextureUnlocked && (uiState.textureUnlockExpiresAtMillis ?: 0L) > System.currentTimeMillis()
            val adCollapsedSheetHeight = 232.dp
            val expandedSheetHeight = 390.dp
            val modalVerticalPadding = 12.dp

            val partOnlyHeight = remember(screenHeight) {
                // 40% of the screen, capped at 232.dp. A 500.dp screen gives 200.dp; an 800.dp
                // screen gives 320.dp, capped to 232.dp.
                minOf(screenHeight * 0.4f, adCollapsedSheetHeight)
            }

            // Scrolling is turned off only when textures are locked and the sheet is expanded.
            val textureListScrollEnabled = isTextureUnlockedNow || !isTextureSheetExpandedByUser

            val texturePartListState = androidx.compose.foundation.lazy.rememberLazyListState()

            val texturePartSheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true
            )

            // The sheet's height comes from this modifier value rather than from a partial sheet
            // state, because skipPartiallyExpanded is set.
            val effectiveSheetHeight = if (isTextureSheetExpandedByUser) expandedSheetHeight else partOnlyHeight

            EditPartNameBottomSheet(
                editMode = uiState.editMode,
                modifier = Modifier.height(effectiveSheetHeight),
                onDismissRequest = { sendEvent(MakeDetailEvent.CancelEdit) },
                onOptionChipClick = { sendEvent(MakeDetailEvent.SelectTool(null)) },
                sheetState = texturePartSheetState,
                tabHeaderContent = {
                    TexturePartTabs(
                        uiState.partNameUiModels,
                        { sendEvent(MakeDetailEvent.SelectTemplatePart(it)) }
                    )
                },
                enableHorizontalContentScroll = true,
                // Expands the sheet when it is still collapsed; otherwise leaves the request unhandled.
                onRequestAdClosedSheet = {
                    if (isTextureSheetExpandedByUser) {
                        false
                    } else {
                        // Flips the shared flag first so the taller height applies on the next
                        // recomposition; true marks the request as handled.
                        onTextureSheetExpandedChange(true)
                        true
                    }
                },
                onBackRequestedToClose = {
                    if (isTextureSheetExpandedByUser) {
                        // Back on an expanded sheet only collapses it. A second back cancels the
                        // edit. Returning true in both branches means back is always consumed
                        // here.
                        onTextureSheetExpandedChange(false)
                    } else {
                        sendEvent(MakeDetailEvent.CancelEdit)
                    }
                    true
                }
            ) {
                // While locked, only the first 15 textures are listed.
                val textures = remember(isTextureUnlockedNow) {
                    // Recomputed only when the unlock result changes, not on every recomposition.
                    if (isTextureUnlockedNow) {
                        Texture.entries.toList()
                    } else {
                        Texture.entries.take(15)
                    }
                }

                EditTextureContent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    textures = textures.toPersistentList(),
                    isAdSheetOpen = isTextureSheetExpandedByUser,
                    listState = texturePartListState,
                    contentTopPadding = modalVerticalPadding,
                    lockOverlay = if (!isTextureUnlockedNow) {
                        {
                            // The lock overlay is built only while locked; when unlocked, null
                            // means no overlay.
                            textureLockContent(sendEvent)
                        }
                    } else null,
                    textureListContentScrollEnabled = textureListScrollEnabled,
                    onTextureSelected = { texture ->
                        if (isTextureUnlockedNow || isFreeTextureWhenLocked(texture.id)) {
                            // While locked, tapping a texture that isFreeTextureWhenLocked rejects
                            // sends no event at all.
                            sendEvent(MakeDetailEvent.SelectTexture(texture.id))
                        }
                    }
                )
            }
        }

        EditMode.ColorMode -> {
            val colorPartSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

            EditPartNameBottomSheet(
                editMode = uiState.editMode,
                partNameUiModels = uiState.partNameUiModels,
                onDismissRequest = { sendEvent(MakeDetailEvent.CancelEdit) },
                onOptionChipClick = { sendEvent(MakeDetailEvent.SelectTool(null)) },
                sheetState = colorPartSheetState,
                onPartNameSelect = { sendEvent(MakeDetailEvent.SelectTemplatePart(it)) },
                enableHorizontalContentScroll = true
            ) {
                val context = androidx.compose.ui.platform.LocalContext.current

                // "ALL" shows the color of the second part's first image as the representative one.
                val currentColor = if (uiState.selectedTemplatePart == "ALL") {
                    // Yields null when there are fewer than two parts, the part has no
                    // coordinates, or no color is applied to that image name.
                    uiState.initialParts.getOrNull(1)?.coordinates?.firstOrNull()?.partsImageName?.let { representativePartName ->
                        uiState.appliedColors[representativePartName]
                    }
                } else {
                    uiState.appliedColors[uiState.selectedTemplatePart]
                }

                EditColorContent(
                    colorPalettes = uiState.colorPalettes,
                    currentColor = currentColor,
                    onColorSelected = { palette ->
                        if (palette == com.elrivik.zepeto.make_detail.model.enums.ColorPalette.RAINBOW) {
                            // RAINBOW opens the custom picker instead of applying a color.
                            sendEvent(MakeDetailEvent.ToggleColorPicker)
                        } else {
                            val colorResId = toColorResId(palette)
                            // The color resource is resolved through the context, then wrapped as
                            // an ARGB Compose Color.
                            val colorInt = androidx.core.content.ContextCompat.getColor(context, colorResId)
                            val color = androidx.compose.ui.graphics.Color(colorInt)
                            sendEvent(MakeDetailEvent.ApplyColor(uiState.selectedTemplatePart, color))
                        }
                    }
                )
            }
        }

        EditMode.StickerMode.PickStickerMode -> {
            val stickerItems = stickerFlow.collectAsLazyPagingItems()
            
            // Rejecting Hidden stops a swipe from closing the sticker sheet. It is left through
            // the option chip (confirm) or the dismiss request (cancel).
            val stickerSheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true,
                confirmValueChange = { value ->
                    value != SheetValue.Hidden
                }
            )
            
            val configuration = androidx.compose.ui.platform.LocalConfiguration.current
            val screenHeight = configuration.screenHeightDp.dp

            // 60% of the screen height, e.g. 480.dp on an 800.dp screen. It is recomputed only
            // when the height changes.
            val expandedSheetHeight = remember(screenHeight) { screenHeight * 0.6f }

            EditPartNameBottomSheet(
                editMode = EditMode.StickerMode.PickStickerMode,
                onDismissRequest = { sendEvent(MakeDetailEvent.CancelStickerPlacement) },
                onOptionChipClick = { sendEvent(MakeDetailEvent.ConfirmStickerPlacement) },
                sheetState = stickerSheetState,
                tabHeaderContent = {
                    com.elrivik.zepeto.make_detail.ui.component.StickerCategoryTabs(
                        selectedCategory = uiState.selectedStickerCategory,
                        onCategorySelected = { sendEvent(MakeDetailEvent.SelectStickerCategory(it)) }
                    )
                },
                disableContentScroll = true,
                enableHorizontalContentScroll = true
            ) {
                EditStickerContent(
                    modifier = Modifier.height(expandedSheetHeight),
                    stickerItems = stickerItems,
                    onStickerClick = { sticker ->
                        if (sticker.imageUri != null) {
                            // A sticker with an imageUri is handled as a user sticker; its id and
                            // fullResId are not sent.
                            sendEvent(MakeDetailEvent.SelectMySticker(sticker.imageUri))
                        } else {
                            sendEvent(MakeDetailEvent.SelectSticker(sticker.id, sticker.fullResId))
                        }
                    },
                    isMySticker = uiState.selectedStickerCategory == com.elrivik.zepeto.make_detail.model.enums.StickerCategory.MY,
                    onAddClick = onPickImage,
                )
            }
        }

        EditMode.TextMode.InputTextMode -> {
            val textColor = uiState.textInputValue
            TextInputOverlay(
                modifier = Modifier.fillMaxSize(),
                subLabel = stringResource(EditMode.TextMode.InputTextMode.subLabelResId),
                textInputValue = textColor,
                onTextChanged = { sendEvent(MakeDetailEvent.ChangeTextInput(it)) },
                onConfirm = { sendEvent(MakeDetailEvent.UpdateText) },
                onCancel = { sendEvent(MakeDetailEvent.CancelTextPlacement) }
            )
        }

        EditMode.LayersMode -> {
            val layersSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            
            // Unlike the texture and color sheets, dismissing the layers sheet only clears the
            // tool and does not cancel the edit.
            EditPartNameBottomSheet(
                editMode = EditMode.LayersMode,
                modifier = Modifier.fillMaxHeight(0.8f),
                onDismissRequest = { sendEvent(MakeDetailEvent.SelectTool(null)) },
                onOptionChipClick = { sendEvent(MakeDetailEvent.SelectTool(null)) },
                sheetState = layersSheetState
            ) {
                LayersListContent(
                    modifier = Modifier.weight(1f),
                    overlays = uiState.overlays,
                    activeOverlayId = uiState.activeTextOverlayId ?: uiState.activeStickerOverlayId,
                    fontList = uiState.fontList,
                    partNameUiModels = uiState.partNameUiModels,
                    onMoveLayer = { from, to -> sendEvent(MakeDetailEvent.ReorderLayer(from, to)) },
                    onDeleteLayer = { id -> sendEvent(MakeDetailEvent.RemoveLayer(id)) },
                    onSelectLayer = { id ->
                        val overlay = uiState.overlays.find { it.id == id }
                        if (overlay is StickerOverlay) {
                            // An id not found in overlays, or an overlay of another type, sends
                            // nothing.
                            sendEvent(MakeDetailEvent.SelectStickerOverlay(id))
                        } else if (overlay is TextOverlay) {
                            sendEvent(MakeDetailEvent.SelectTextOverlay(id))
                        }
                    }
                )
            }
        }

        else -> {}
    }
}
