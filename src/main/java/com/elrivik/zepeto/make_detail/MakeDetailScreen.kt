/*
 * Builds the detail editing screen: a top bar, a canvas of parts with text and sticker overlays on
 * top, a bottom panel chosen by the edit mode, a color picker dialog and a timed toast popup.
 * Every user action leaves as a MakeDetailEvent through one sendEvent callback, and nearly
 * everything drawn is read back from MakeDetailUiState. MakeDetailScreen owns two pieces of local
 * state. The first is pendingTransforms, which the canvas writes during text gestures, Save
 * flushes as events, and an effect prunes once the overlays list matches. The second is the
 * texture sheet's expanded flag, which it hands to MakeDetailModalContent together with a setter.
 */
package com.elrivik.zepeto.make_detail

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.core.content.ContextCompat
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.elrivik.zepeto.core.designsystem.KnyBoxButton
import com.elrivik.zepeto.core.designsystem.KnyBoxButtonSize
import com.elrivik.zepeto.core.designsystem.KnyBoxButtonStyle
import com.elrivik.zepeto.core.designsystem.KnyImage
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.make_detail.model.PartNameUiModel
import com.elrivik.zepeto.make_detail.model.StickerUiModel
import com.elrivik.zepeto.make_detail.model.enums.ColorPalette
import com.elrivik.zepeto.make_detail.model.enums.EditMode
import com.elrivik.zepeto.make_detail.model.enums.TextEditorTab
import com.elrivik.zepeto.make_detail.model.enums.Texture
import com.elrivik.zepeto.make_detail.model.getDisplayPartName
import com.elrivik.zepeto.make_detail.state.MakeDetailEvent
import com.elrivik.zepeto.make_detail.state.MakeDetailUiState
import com.elrivik.zepeto.make_detail.state.StickerOverlay
import com.elrivik.zepeto.make_detail.state.TextOverlay
import com.elrivik.zepeto.make_detail.ui.EditPartNameBottomSheet
import com.elrivik.zepeto.make_detail.ui.common.OverlayTransform
import com.elrivik.zepeto.make_detail.ui.component.ColorPickerDialog
import com.elrivik.zepeto.make_detail.ui.component.EditAlignmentContent
import com.elrivik.zepeto.make_detail.ui.component.EditColorContent
import com.elrivik.zepeto.make_detail.ui.component.EditFontContent
import com.elrivik.zepeto.make_detail.ui.component.EditOpacityContent
import com.elrivik.zepeto.make_detail.ui.component.EditStickerContent
import com.elrivik.zepeto.make_detail.ui.component.EditTextSpacingContent
import com.elrivik.zepeto.make_detail.ui.component.EditTextureContent
import com.elrivik.zepeto.make_detail.ui.component.LayersListContent
import com.elrivik.zepeto.make_detail.ui.component.StickerEditorPanel
import com.elrivik.zepeto.make_detail.ui.component.TextEditorTabs
import com.elrivik.zepeto.make_detail.ui.component.TextInputOverlay
import com.elrivik.zepeto.make_detail.ui.topbar.MakeDetailScreenTopbar
import com.elrivik.zepeto.make_detail.util.isFreeTextureWhenLocked
import com.elrivik.zepeto.make_detail.util.toColorResId
import com.elrivik.zepeto.resource.R
import com.elrivik.zepeto.ui.KnyIconButton
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Chooses the bottom panel for uiState.editMode: a texture sheet, a color sheet, a sticker picker
 * sheet, a full-screen text input or a layers sheet, and nothing for any other mode. Whether the
 * texture sheet is expanded is not decided here. The caller's isTextureSheetExpandedByUser is
 * read, and onTextureSheetExpandedChange is called so the caller flips it; the new height shows up
 * on the next composition.
 */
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
    // Each branch remembers its own sheet state, so switching modes leaves one sheet's composition
    // and starts a new one with fresh state.
    when (uiState.editMode) {
        EditMode.TextureMode -> {
            val configuration = androidx.compose.ui.platform.LocalConfiguration.current
            val screenHeight = configuration.screenHeightDp.dp
            // Texture counts as unlocked only while the flag is set and the expiry lies in the
            // future. A null expiry is read as 0, so it counts as expired. Example: flag true,
            // expiry 5 s from now gives unlocked; flag true, expiry null gives locked. The clock
            // is read during composition, so a lapsed unlock only shows after this branch
            // recomposes.
            val isTextureUnlockedNow = uiState.isTextureUnlocked && (uiState.textureUnlockExpiresAtMillis ?: 0L) > System.currentTimeMillis()
            val adCollapsedSheetHeight = 232.dp
            val expandedSheetHeight = 390.dp
            val modalVerticalPadding = 12.dp

            // Collapsed height is the smaller of 40% of the screen height and 232dp. A 640dp
            // screen gives min(256, 232) = 232dp. A 500dp screen gives min(200, 232) = 200dp.
            val partOnlyHeight = remember(screenHeight) {
                minOf(screenHeight * 0.4f, adCollapsedSheetHeight)
            }

            // The texture list scrolls when unlocked, or while the sheet is collapsed. Scrolling
            // is disabled only on an expanded sheet in the locked state.
            val textureListScrollEnabled = isTextureUnlockedNow || !isTextureSheetExpandedByUser

            // Remembered here, outside the sheet content, so the list's scroll position survives
            // recomposition of that content.
            val texturePartListState = androidx.compose.foundation.lazy.rememberLazyListState()

            // With no half-expanded stop, the sheet's visible size comes from the height modifier
            // below rather than from sheet anchors.
            val texturePartSheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true
            )

            // Expanded uses a fixed 390dp; collapsed uses partOnlyHeight. The toast in
            // MakeDetailScreen uses the same 390dp to sit above the expanded sheet.
            val effectiveSheetHeight = if (isTextureSheetExpandedByUser) expandedSheetHeight else partOnlyHeight

            // Confirm sends SelectTool(null) to leave the tool, while dismiss sends CancelEdit.
            // The tabs at the top select a template part by its applyKey.
            EditPartNameBottomSheet(
                editMode = uiState.editMode,
                modifier = Modifier.height(effectiveSheetHeight),
                onDismiss = { sendEvent(MakeDetailEvent.CancelEdit) },
                onConfirm = { sendEvent(MakeDetailEvent.SelectTool(null)) },
                sheetState = texturePartSheetState,
                topContent = {
                    TexturePartTabs(
                        uiState.partNameUiModels,
                        { sendEvent(MakeDetailEvent.SelectTemplatePart(it)) }
                    )
                },
                // Expands the sheet when it is still collapsed; otherwise leaves the request unhandled.
                onDragUp = {
                    if (isTextureSheetExpandedByUser) {
                        false
                    } else {
                        // Only asks the caller to flip its flag. The sheet grows once the caller
                        // recomposes this branch with effectiveSheetHeight at 390dp.
                        onTextureSheetExpandedChange(true)
                        true
                    }
                },
                onDragDown = {
                    if (isTextureSheetExpandedByUser) {
                        // A drag down on an expanded sheet only collapses it. A second one cancels
                        // the edit. Returning true in both branches means the drag is always
                        // consumed here.
                        onTextureSheetExpandedChange(false)
                    } else {
                        // On a collapsed sheet, a drag down leaves the texture edit entirely
                        // through CancelEdit.
                        sendEvent(MakeDetailEvent.CancelEdit)
                    }
                    true
                }
            ) {
                // While locked, only the first 15 textures are listed.
                val textures = remember(isTextureUnlockedNow) {
                    // Keyed on the unlock state, so the list is rebuilt only when that state
                    // flips, not on every recomposition.
                    if (isTextureUnlockedNow) {
                        Texture.entries.toList()
                    } else {
                        // Which 15 textures are kept depends on the declaration order of Texture
                        // entries.
                        Texture.entries.take(15)
                    }
                }

                // The lock header is passed only while locked; when unlocked, headerContent is
                // null. The reserved flag follows the sheet's expansion.
                EditTextureContent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    textures = textures.toPersistentList(),
                    reserved = isTextureSheetExpandedByUser,
                    state = texturePartListState,
                    rowPadding = modalVerticalPadding,
                    headerContent = if (!isTextureUnlockedNow) {
                        {
                            textureLockContent(sendEvent)
                        }
                    } else null,
                    userScrollEnabled = textureListScrollEnabled,
                    onClick = { texture ->
                        if (isTextureUnlockedNow || isFreeTextureWhenLocked(texture.id)) {
                            // Reached only when texture is unlocked, or when
                            // isFreeTextureWhenLocked accepts the id. Any other click in the
                            // locked state sends no event at all.
                            sendEvent(MakeDetailEvent.SelectTexture(texture.id))
                        }
                    }
                )
            }
        }

        // The color sheet lists the parts itself through partNameUiModels and onClickPart. Unlike
        // the texture sheet, it has no height override and no drag handlers.
        EditMode.ColorMode -> {
            val colorPartSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

            EditPartNameBottomSheet(
                editMode = uiState.editMode,
                partNameUiModels = uiState.partNameUiModels,
                onDismiss = { sendEvent(MakeDetailEvent.CancelEdit) },
                onConfirm = { sendEvent(MakeDetailEvent.SelectTool(null)) },
                sheetState = colorPartSheetState,
                onClickPart = { sendEvent(MakeDetailEvent.SelectTemplatePart(it)) }
            ) {
                // The context is needed for ContextCompat.getColor, which turns a palette's color
                // resource into an ARGB int.
                val context = androidx.compose.ui.platform.LocalContext.current

                // "ALL" shows the color of the second part's first image as the representative one.
                val currentColor = if (uiState.selectedTemplatePart == "ALL") {
                    // Each step of this chain can yield null: a missing second part, no
                    // coordinates, or no color applied under that image name. A null reaches
                    // EditColorContent as "no current color".
                    uiState.initialParts.getOrNull(1)?.coordinates?.firstOrNull()?.partsImageName?.let { representativePartName ->
                        uiState.appliedColors[representativePartName]
                    }
                } else {
                    // A single part looks up its applied color by its own key, and gets null if it
                    // has never been colored.
                    uiState.appliedColors[uiState.selectedTemplatePart]
                }

                EditColorContent(
                    colors = uiState.colorPalettes,
                    selectImageColor = currentColor,
                    onClick = { palette ->
                        if (palette == com.elrivik.zepeto.make_detail.model.enums.ColorPalette.RAINBOW) {
                            // RAINBOW applies no color here. It toggles the dialog flag that
                            // MakeDetailScreen reads to show ColorPickerDialog.
                            sendEvent(MakeDetailEvent.ToggleColorPicker)
                        } else {
                            // Any other palette is resolved as resource id, then ARGB int, then
                            // Compose Color. The result is applied to selectedTemplatePart, which
                            // can be "ALL".
                            val colorResId = palette.toColorResId()
                            val colorInt = androidx.core.content.ContextCompat.getColor(context, colorResId)
                            val color = androidx.compose.ui.graphics.Color(colorInt)
                            sendEvent(MakeDetailEvent.ApplyColor(uiState.selectedTemplatePart, color))
                        }
                    }
                )
            }
        }

        EditMode.StickerMode.PickStickerMode -> {
            // Paging collection is tied to this branch, so it stops once the mode leaves sticker
            // picking.
            val stickerItems = stickerFlow.collectAsLazyPagingItems()
            
            // Rejecting the Hidden value means a swipe or an outside tap cannot hide this sheet.
            // Leaving goes through the dismiss and confirm callbacks instead.
            val stickerSheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true,
                confirmValueChange = { value ->
                    value != SheetValue.Hidden
                }
            )
            
            val configuration = androidx.compose.ui.platform.LocalConfiguration.current
            val screenHeight = configuration.screenHeightDp.dp

            // Sticker content gets 60% of the screen height. For example, an 800dp screen gives
            // 480dp.
            val expandedSheetHeight = remember(screenHeight) { screenHeight * 0.6f }

            // Dismiss cancels the pending sticker placement, while confirm commits it.
            EditPartNameBottomSheet(
                editMode = EditMode.StickerMode.PickStickerMode,
                onDismiss = { sendEvent(MakeDetailEvent.CancelStickerPlacement) },
                onConfirm = { sendEvent(MakeDetailEvent.ConfirmStickerPlacement) },
                sheetState = stickerSheetState,
                topContent = {
                    com.elrivik.zepeto.make_detail.ui.component.StickerCategoryTabs(
                        selectedCategory = uiState.selectedStickerCategory,
                        onCategorySelected = { sendEvent(MakeDetailEvent.SelectStickerCategory(it)) }
                    )
                },
                lockSheet = true,
            ) {
                // The add button shows only in the MY category, and its click launches the
                // caller's image picker.
                EditStickerContent(
                    modifier = Modifier.height(expandedSheetHeight),
                    stickers = stickerItems,
                    onStickerClick = { sticker ->
                        if (sticker.imageUri != null) {
                            // A sticker with an imageUri is sent as SelectMySticker with that uri.
                            // Otherwise its id and fullResId go out as SelectSticker.
                            sendEvent(MakeDetailEvent.SelectMySticker(sticker.imageUri))
                        } else {
                            sendEvent(MakeDetailEvent.SelectSticker(sticker.id, sticker.fullResId))
                        }
                    },
                    showAddButton = uiState.selectedStickerCategory == com.elrivik.zepeto.make_detail.model.enums.StickerCategory.MY,
                    onAddClick = onPickImage,
                )
            }
        }

        // Text input uses a full-screen overlay instead of a sheet. Each keystroke goes out as
        // ChangeTextInput, so the shown text is always uiState.textInputValue.
        EditMode.TextMode.InputTextMode -> {
            TextInputOverlay(
                modifier = Modifier.fillMaxSize(),
                title = stringResource(EditMode.TextMode.InputTextMode.subLabelResId),
                text = uiState.textInputValue,
                onChange = { sendEvent(MakeDetailEvent.ChangeTextInput(it)) },
                onConfirm = { sendEvent(MakeDetailEvent.UpdateText) },
                onDismiss = { sendEvent(MakeDetailEvent.CancelTextPlacement) }
            )
        }

        // Dismiss and confirm both just clear the tool. Layer changes are sent one by one as they
        // happen, so there is nothing to cancel.
        EditMode.LayersMode -> {
            val layersSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            
            // The sheet fills 80% of the available height, and the list inside takes the remaining
            // weight.
            EditPartNameBottomSheet(
                editMode = EditMode.LayersMode,
                modifier = Modifier.fillMaxHeight(0.8f),
                onDismiss = { sendEvent(MakeDetailEvent.SelectTool(null)) },
                onConfirm = { sendEvent(MakeDetailEvent.SelectTool(null)) },
                sheetState = layersSheetState
            ) {
                // When both a text and a sticker overlay are active, the text overlay's id is the
                // one shown as active.
                LayersListContent(
                    modifier = Modifier.weight(1f),
                    overlays = uiState.overlays,
                    activeOverlayId = uiState.activeTextOverlayId ?: uiState.activeStickerOverlayId,
                    fontList = uiState.fontList,
                    partNameUiModels = uiState.partNameUiModels,
                    onReorder = { from, to -> sendEvent(MakeDetailEvent.ReorderLayer(from, to)) },
                    onRemove = { id -> sendEvent(MakeDetailEvent.RemoveLayer(id)) },
                    onSelect = { id ->
                        val overlay = uiState.overlays.find { it.id == id }
                        if (overlay is StickerOverlay) {
                            // The selection event is chosen by the overlay's type. An id that is
                            // not found, or any other overlay type, sends nothing.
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

/**
 * Public entry point. It draws the scaffold, the modal panel, the color dialog and the texture
 * toast from uiState, and forwards each action to sendEvent. Text overlay gestures are kept in
 * pendingTransforms until Save, or until the state reports the same values. For the texture sheet,
 * only its expanded flag lives here.
 */
@Composable
fun MakeDetailScreen(
    uiState: MakeDetailUiState,
    stickerPagingFlow: Flow<PagingData<StickerUiModel>>,
    sendEvent: (MakeDetailEvent) -> Unit,
) {

    //======================
    //---------State--------
    //======================
    //로컬 오버레이 위치 관리
    val pendingTransforms = remember { mutableStateMapOf<String, OverlayTransform>() }

    //이미지 피커 런처
    val context: Context = LocalContext.current
    // The picker result is null when the user backs out, and then no event is sent. It is launched
    // by the modal's add button with an image-only request.
    val pickImageLauncher = rememberLauncherForActivityResult(
        // PickVisualMedia 계약을 사용
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { uri ->
            if (uri != null) {
                // 유저가 사진을 선택하면
                sendEvent(MakeDetailEvent.AddMySticker(uri))
            }
        }
    )

    // Held with remember rather than in uiState, so the flag starts false each time this screen
    // enters composition.
    var isTextureSheetExpandedByUser by remember { mutableStateOf(false) }
    val isTextureSheetExpanded = isTextureSheetExpandedByUser

    //편집 모드가 Texture가 아닐 때 시트 접힘
    LaunchedEffect(uiState.editMode) {
        // Runs whenever editMode changes. Any mode other than TextureMode collapses the flag, so
        // the texture sheet reopens collapsed next time.
        if (uiState.editMode != EditMode.TextureMode) {
            isTextureSheetExpandedByUser = false
        }
    }

    // 데이터가 변경되면(확정) 로컬 오버레이 위치를 초기화함
    LaunchedEffect(uiState.overlays) {
        // Indexes overlays by id, so each pending key below is checked in constant time.
        val activeOverlaysMap = uiState.overlays.associateBy { it.id }

        // A pending entry is dropped when its overlay no longer exists, or when position, scale
        // and rotation all equal the overlay's stored values. For example, pending scale 1.5
        // against stored scale 1.5, with equal position and rotation, is removed; pending scale
        // 2.0 is kept and still drawn.
        val keysToRemove = pendingTransforms.keys.filter { id ->
            val overlay = activeOverlaysMap[id]
            val local = pendingTransforms[id]

            // The overlay was removed from state, so its local transform has nothing to apply to.
            if (overlay == null) return@filter true
            if (local == null) return@filter false
            // Values are compared exactly, so even a tiny float difference keeps the local entry
            // alive.
            overlay.positionRatio == local.positionRatio &&
                    overlay.scale == local.scale &&
                    overlay.rotation == local.rotation
        }
        // Keys are collected first and removed afterwards, so the map is never changed while its
        // keys are being filtered.
        keysToRemove.forEach { id ->
            pendingTransforms.remove(id)
        }
    }

    //======================
    //-----Draw-Screen------
    //======================
    Scaffold(
        modifier = Modifier.fillMaxSize().statusBarsPadding(),
        topBar = {
            MakeDetailScreenTopbar(
                enabled = uiState.enableSave,
                onClickBack = { sendEvent(MakeDetailEvent.Back) },
                onClickSave = {
                    // 저장 버튼 클릭 시 로컬 변경사항을 이벤트로 일괄 전송
                    pendingTransforms.forEach { (id, transform) ->
                        sendEvent(
                            MakeDetailEvent.UpdateTextTransform(
                                positionRatio = transform.positionRatio,
                                scale = transform.scale,
                                rotation = transform.rotation,
                                overlayId = id
                            )
                        )
                    }

                    if (uiState.editMode == EditMode.TextMode.SetFontMode) {
                        // Sent only after every pending transform and before Save. This way, if
                        // events are handled in send order, Save sees both the transforms and the
                        // confirmed text. Pending entries are not cleared here; the overlays
                        // effect prunes them once the state matches.
                        sendEvent(MakeDetailEvent.ConfirmTextPlacement)
                    }

                    sendEvent(MakeDetailEvent.Save)
                },
            )
        },
        containerColor = KnyColor.black,
        content = { innerPadding ->
            MakeDetailContent(
                modifier = Modifier.padding(top = innerPadding.calculateTopPadding()),
                uiState = uiState,
                sendEvent = sendEvent,
                pendingTransforms = pendingTransforms,
            )
        }
    )

    // 2. 하단 패널 (모달 형태로 띄움)
    MakeDetailModalContent(
        uiState = uiState,
        stickerFlow = stickerPagingFlow,
        sendEvent = sendEvent,
        isTextureSheetExpandedByUser = isTextureSheetExpanded,
        onTextureSheetExpandedChange = { isTextureSheetExpandedByUser = it },
        onPartSelected = { id ->
            if (id != null) pendingTransforms.remove(id)
        },
        onPickImage = {
            pickImageLauncher.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        }
    )



    //파츠 컬러 팔레트
    if (uiState.isColorPickerDialogVisible) {
        // White is the picker's start color when no color is selected.
        val initialColor = uiState.selectedColor ?: Color.White
        // Dismissing only toggles the dialog. Choosing a color applies it to selectedTemplatePart
        // first and then toggles the dialog closed.
        ColorPickerDialog(
            onDismiss = { sendEvent(MakeDetailEvent.ToggleColorPicker) },
            initialColor = initialColor,
            onColorSelected = { selectedColor ->
                //선택 완료 이벤트 전송
                sendEvent(MakeDetailEvent.ApplyColor(uiState.selectedTemplatePart, selectedColor))
                //다이얼로그 닫기
                sendEvent(MakeDetailEvent.ToggleColorPicker)
            },
        )
    }

    // A non-null resource id means a toast is requested. Clearing it back to null starts the
    // fade-out.
    val textureToastMessageResId = uiState.textureToastMessageResId
    // Starts hidden, so the first request animates in rather than appearing at once.
    val textureToastState = remember { MutableTransitionState(false) }
    // Keeps the last text, so the bubble still shows its words while fading out after the id has
    // become null.
    val lastTextureToastText = remember { mutableStateOf("") }
    // Must stay equal to the expanded texture sheet height in MakeDetailModalContent, or the
    // lifted toast will not clear the sheet.
    val expandedTextureSheetHeight = 390.dp
    val toastGap = 24.dp
    // The toast is lifted only while the texture sheet is both active and expanded.
    val shouldLiftTextureToast =
        uiState.editMode == EditMode.TextureMode && isTextureSheetExpanded
    val navigationBottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // With a 48dp navigation bar: 24 + 390 + 48 = 462dp, and the lifted padding below adds 12dp,
    // for 474dp.
    val textureToastBottomPadding = toastGap + expandedTextureSheetHeight + navigationBottomPadding
    val liftedTextureToastBottomPadding = textureToastBottomPadding + 12.dp

    // Set on every composition, so AnimatedVisibility follows the id from one frame to the next.
    textureToastState.targetState = textureToastMessageResId != null
    if (textureToastMessageResId != null) {
        // stringResource can only be called during composition, so the text is resolved here and
        // cached for the fade-out.
        lastTextureToastText.value = stringResource(textureToastMessageResId)
    }

    // The popup stays while the exit animation runs, because currentState is still true then. It
    // leaves composition once both states are false.
    if (textureToastState.currentState || textureToastState.targetState) {
        // The popup is centered normally and bottom-aligned when lifted. It takes no focus and
        // ignores back presses and outside taps, so only the timed clear event ends it.
        Popup(
            alignment = if (shouldLiftTextureToast) Alignment.BottomCenter else Alignment.Center,
            properties = PopupProperties(
                focusable = false,
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            ),
        ) {
            // Fade in and fade out are driven by textureToastState rather than by a boolean, so
            // the exit finishes before the popup is removed.
            AnimatedVisibility(
                visibleState = textureToastState,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // The bubble pads its bottom by the lifted padding when the sheet is expanded, else 60dp.
                TextureToastBubble(shouldLiftTextureToast, liftedTextureToastBottomPadding, lastTextureToastText)(this)
            }
        }
    }

    // 토스트가 보여진 후 3초 뒤에 자동으로 '사라지기' 이벤트를 보내는 로직
    LaunchedEffect(textureToastMessageResId) {
        // Keyed on the resource id. A new id restarts the 3 s timer, and a change to null cancels
        // the pending delay. The same id set twice in a row does not restart it.
        if (textureToastMessageResId != null) {
            delay(3_000) // 3초간 화면에 유지
            // Clearing makes the id null, which sets targetState false and starts the fade-out
            // above.
            sendEvent(MakeDetailEvent.ClearTextureToast)
        }
    }

}

/**
 * Bottom bar with a close icon at the start, a bold title and a check icon at the end, spread by
 * SpaceBetween. The background is applied before the navigation inset padding, so the gray fills
 * the area under the system bar. The 56dp row height sits above that inset.
 */
@Composable
private fun TextConfirmationBar(
    title: String,
    onClose: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(KnyColor.gray100)
            .windowInsetsPadding(WindowInsets.navigationBars)
            .height(56.dp)
            .padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is 24dp with 12dp padding, giving a 48dp touch area. The check icon below uses
        // the same sizes.
        KnyIconButton(
            padding = PaddingValues(12.dp),
            iconRes = R.drawable.ic_close,
            size = DpSize(24.dp, 24.dp),
            tint = KnyColor.gray60,
            onClick = onClose
        )
        KnyText(
            text = title,
            color = KnyColor.white,
            fontSize = 16.sp,
            typeface = KnyTypeface.BOLD
        )
        KnyIconButton(
            padding = PaddingValues(12.dp),
            iconRes = R.drawable.ic_check,
            size = DpSize(24.dp, 24.dp),
            tint = KnyColor.gray60,
            onClick = onConfirm
        )
    }
}

// Preview with an empty paging flow and a no-op event handler.
@Preview
@Composable
fun MakeDetailScreenPreview() {
    // Previews a loading state with an empty paging flow and a no-op event handler, so no real
    // stickers or events are involved.
    MakeDetailScreen(
        MakeDetailUiState(isLoading = true),
        flowOf(PagingData.empty()),
        {}
    )
}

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
    // A 120dp box of tab content sits above the fixed tab row. Every tab except FONT looks up the
    // active text overlay and falls back to a default when none is found.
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
                // Picking a font sends SelectFont with the font itself. Which overlay gets it is
                // left to the event handler.
                TextEditorTab.FONT ->
                    EditFontContent(
                        fonts = state.fontList,
                        onClick = { font ->
                            onEvent(MakeDetailEvent.SelectFont(font))
                        },
                    )
                TextEditorTab.SPACING -> {
                    // With no active overlay, the spacing control starts at 0.
                    val selectedOverlay = state.textOverlays.find { it.id == state.activeTextOverlayId }
                    val spacing = selectedOverlay?.letterSpacing ?: 0f
                    EditTextSpacingContent(
                        spacing = spacing,
                        onSpacingChange = { onEvent(MakeDetailEvent.UpdateTextSpacing(it)) },
                    )
                }
                // Here RAINBOW does nothing. In part color mode, the same choice opens the picker
                // dialog.
                TextEditorTab.COLOR -> {
                    val context = LocalContext.current
                    val selectedOverlay = state.textOverlays.find { it.id == state.activeTextOverlayId }
                    val selectedColor = selectedOverlay?.color
                    EditColorContent(
                        colors = state.colorPalettes,
                        selectImageColor = selectedColor,
                        onClick = { palette ->
                            if (palette == ColorPalette.RAINBOW) {
                                // RAINBOW 선택 시 색상을 변경하지 않음
                            } else {
                                // A palette resource is resolved through the current context, then
                                // sent as the text color of the active overlay.
                                val colorResId = palette.toColorResId()
                                val color = Color(ContextCompat.getColor(context, colorResId))
                                onEvent(MakeDetailEvent.UpdateTextColor(color = color))
                            }
                        },
                    )
                }
                // Same flow as COLOR, but it sets the overlay's background color. A null shows no
                // color as selected.
                TextEditorTab.BACKGROUND_COLOR -> {
                    val context = LocalContext.current
                    val selectedOverlay = state.textOverlays.find { it.id == state.activeTextOverlayId }
                    val selectedBgColor = selectedOverlay?.backgroundColor
                    EditColorContent(
                        colors = state.colorPalettes,
                        selectImageColor = selectedBgColor,
                        onClick = { palette ->
                            if (palette == ColorPalette.RAINBOW) {
                                // RAINBOW 선택 시 색상을 변경하지 않음
                            } else {
                                val colorResId = palette.toColorResId()
                                val color = Color(ContextCompat.getColor(context, colorResId))
                                onEvent(MakeDetailEvent.UpdateTextBackgroundColor(color = color))
                            }
                        },
                    )
                }
                TextEditorTab.OPACITY -> {
                    val selectedOverlay = state.textOverlays.find { it.id == state.activeTextOverlayId }
                    // With no active overlay, the slider starts at full opacity, 1f.
                    val opacity = selectedOverlay?.opacity ?: 1f
                    EditOpacityContent(
                        opacity = opacity,
                        onOpacityChange = { onEvent(MakeDetailEvent.UpdateTextOpacity(it)) },
                    )
                }
                TextEditorTab.ALIGNMENT -> {
                    val selectedOverlay = state.textOverlays.find { it.id == state.activeTextOverlayId }
                    // With no active overlay, the alignment falls back to 1.
                    val textAlign = selectedOverlay?.textAlign ?: 1
                    EditAlignmentContent(
                        align = textAlign,
                        onTextAlignChange = { onEvent(MakeDetailEvent.UpdateTextAlign(it)) },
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

/**
 * Banner shown on the texture sheet. The whole gradient area and the action button both call the
 * same onClick.
 */
@Composable
internal fun TextureUnlockBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // One value serves as both the corner radius and the horizontal content padding, so the
    // content starts where the rounded corners end.
    val TEXTURE_UNLOCK_MAIN_RADIUS = 18
    // The bottom padding comes before height and background, so the 8dp gap sits outside the
    // gradient. The rounded shape also bounds the clickable ripple.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .height(96.dp)
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFFBF00FF),
                        Color(0xFF6B0FFF),
                    ),
                ),
                shape = RoundedCornerShape(TEXTURE_UNLOCK_MAIN_RADIUS.dp),
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = TEXTURE_UNLOCK_MAIN_RADIUS.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The image is fixed at 58dp, the text column takes the remaining width by weight, and
            // the button sits at the end.
            KnyImage(
                image = R.drawable.ic_add_texture_banner,
                contentDescription = null,
                modifier = Modifier.size(58.dp),
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                KnyText(
                    text = stringResource(R.string.texture_locked_title),
                    color = Color.White,
                    fontSize = 14.sp,
                    typeface = KnyTypeface.BOLD,
                )
                KnyText(
                    text = stringResource(R.string.texture_locked_description),
                    color = Color(0xFFD7B8FF),
                    fontSize = 9.sp,
                    typeface = KnyTypeface.NORMAL
                )
            }

            KnyBoxButton(
                label = stringResource(R.string.texture_locked_action),
                icon = R.drawable.ic_ad_fill,
                buttonStyle = KnyBoxButtonStyle.Secondary,
                buttonSize = KnyBoxButtonSize.Small,
                onClick = onClick,
            )
        }
    }
}

/**
 * Shows the banner on a black padded box, the way it appears on the sheet.
 */
@Preview
@Composable
private fun TextureUnlockBannerPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(KnyColor.black)
            .padding(16.dp)
    ) {
        TextureUnlockBanner(
            onClick = {},
        )
    }
}

/**
 * Lays out the canvas, the utility tools and the mode-specific panel. Screens under 720dp tall
 * scroll the whole column, with a 16dp top spacer and 16dp gaps; taller screens get 80dp on top
 * and a weighted spacer. For example, 700dp is compact and 800dp is not. Text gestures go to
 * pendingTransforms, while sticker transforms are sent at once as events.
 */
@Composable
private fun MakeDetailContent(
    modifier: Modifier = Modifier,
    uiState: MakeDetailUiState,
    sendEvent: (MakeDetailEvent) -> Unit,
    pendingTransforms: MutableMap<String, OverlayTransform>,
) {
    val configuration = LocalConfiguration.current
    // A height of exactly 720dp counts as not compact.
    val isCompactHeight = configuration.screenHeightDp < 720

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
            // Compact screens use a 16dp top gap instead of 80dp to save vertical space.
            Spacer(modifier = Modifier.height(if (isCompactHeight) 16.dp else 80.dp))

            // Parts canvas with the text and sticker overlay layer drawn on top
            PartsCanvas(
                parts = uiState.initialParts,
                appliedColors = uiState.appliedColors,
                overrides = uiState.appliedTextures,
                content = { layoutInfo ->
                    val selectedPartNameKey = uiState.partNameUiModels
                        .firstOrNull { it.isSelected }
                        ?.applyKey
                    UnifiedCanvasLayer(
                        parts = uiState.initialParts,
                        layoutInfo = layoutInfo,
                        highlightPartKey = selectedPartNameKey,
                        overlays = uiState.overlays,
                        selectedOverlayId = uiState.activeTextOverlayId ?: uiState.activeStickerOverlayId,
                        isDeleteMode = uiState.isEraserActive,
                        onDeselect = remember(uiState, sendEvent) {
                            {
                                // Tapping empty canvas confirms a sticker placement only when a
                                // sticker is active; with only a text overlay active, nothing is
                                // sent. The lambda is remembered with uiState as a key, so it
                                // always reads the current active id.
                                if (uiState.activeStickerOverlayId != null) {
                                    sendEvent(MakeDetailEvent.ConfirmStickerPlacement)
                                }
                            }
                        },
                        isTextEditing = uiState.editMode == EditMode.TextMode.SetFontMode,
                        pendingTextTransforms = pendingTransforms,
                        fonts = uiState.fontList,
                        onTextTransformChange = remember(pendingTransforms) {
                            { overlayId: String, transform: OverlayTransform ->
                                pendingTransforms[overlayId] = transform
                            }
                        },
                        onRemoveTextOverlay = remember(pendingTransforms, sendEvent) {
                            { overlayId: String ->
                                pendingTransforms.remove(overlayId)
                                // The pending transform is dropped first, so no stale local entry
                                // is left for an overlay that is about to be removed.
                                sendEvent(MakeDetailEvent.RemoveTextOverlay(overlayId = overlayId))
                            }
                        },
                        onDuplicateTextOverlay = remember(pendingTransforms, sendEvent) {
                            { sourceOverlayId: String, dragOffsetWhenClone: Offset ->
                                // The copy starts from the source as drawn: its pending transform is committed first.
                                pendingTransforms[sourceOverlayId]?.let {
                                    sendEvent(MakeDetailEvent.UpdateTextTransform(it.positionRatio, it.scale, it.rotation, sourceOverlayId))
                                }
                                // The drag offset at the moment of cloning is passed as
                                // positionDeltaRatio, the copy's offset from its source.
                                sendEvent(
                                    MakeDetailEvent.DuplicateTextOverlay(
                                        overlayId = sourceOverlayId,
                                        positionDeltaRatio = dragOffsetWhenClone,
                                    )
                                )
                            }
                        },
                        onSelectTextOverlay = remember(sendEvent) {
                            { overlayId: String ->
                                sendEvent(MakeDetailEvent.SelectTextOverlay(overlayId = overlayId))
                            }
                        },
                        onStickerTransform = remember(sendEvent) {
                            { overlayId: String, offset: Offset, scale: Float, rotation: Float ->
                                sendEvent(
                                    MakeDetailEvent.UpdateStickerTransform(
                                        overlayId = overlayId,
                                        positionRatio = offset,
                                        scale = scale,
                                        rotation = rotation,
                                    )
                                )
                            }
                        },
                        onStickerSelect = remember(sendEvent) {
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
                        onCopyStickerOverlay = remember(sendEvent) {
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
                hasLayers = uiState.overlays.isNotEmpty(),
                sendEvent = sendEvent,
            )

            // Compact height: a fixed gap; otherwise take up the remaining height
            if (isCompactHeight) Spacer(modifier = Modifier.height(16.dp))
            else Spacer(modifier = Modifier.weight(1f))

            // Tools are hidden in any text mode, and while a sticker is active in EditStickerMode.
            // EditStickerMode without an active sticker still shows them.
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
                    // The navigation bar inset keeps the tools above the system bar.
                    EditorTools(
                        sendEvent = sendEvent,
                    )
                }
            }

            // Exactly one panel branch matches each mode that needs a panel, and this mirrors the
            // tool-hiding rule above.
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
                    state = uiState,
                    onEvent = sendEvent,
                )
                // Confirm / cancel bar

                val focusedId = uiState.activeTextOverlayId
                // Closing drops only the focused overlay's pending transform, so it returns to its
                // stored transform, and then cancels. The lambda is remembered with focusedId as a
                // key, so it always targets the overlay focused now.
                TextConfirmationBar(
                    title = stringResource(R.string.tool_text),
                    onClose = remember(focusedId, sendEvent, pendingTransforms) {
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
        // Without an active sticker, no panel is drawn, and the tools above stay visible.
        EditMode.StickerMode.EditStickerMode -> {
            if (uiState.activeStickerOverlayId != null) {
                // Sticker editor panel followed by the confirmation bar
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The sticker panel gets the whole uiState and sendEvent, the same pattern as
                    // the text panel.
                    StickerEditorPanel(
                        uiState = uiState,
                        sendEvent = sendEvent,
                    )

                    // Confirm / cancel bar
                    val focusedId = uiState.activeStickerOverlayId
                    // Reuses the text bar with the sticker title. Close cancels the sticker
                    // placement, and check confirms it.
                    TextConfirmationBar(
                        title = stringResource(R.string.tool_sticker),
                        onClose = remember(focusedId, sendEvent, pendingTransforms) {
                            {
                                // Drop the pending transform of the focused overlay before cancelling
                                focusedId?.let { id -> pendingTransforms.remove(id) }
                                // Sent after the focused sticker's pending transform, if any, is
                                // removed.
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

/**
 * A pill-shaped label. Because clickable comes after padding, only the inner text area reacts to
 * taps, not the 12dp and 4dp padding around it.
 */
@Composable
private fun TexturePartTabItem(
    background: Color,
    textColor: Color,
    text: String,
    onClick: () -> Unit
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .background(
                color = background,
                shape = RoundedCornerShape(20.dp),
            )
            .padding(
                horizontal = 12.dp,
                vertical = 4.dp
            )
            .clickable(onClick = onClick)
    ) {
        // Fixed 13sp bold text; the caller supplies the colors.
        KnyText(
            text = text,
            color = textColor,
            fontSize = 13.sp,
            typeface = KnyTypeface.BOLD
        )
    }
}

/**
 * A 40dp row that scrolls horizontally. Since padding follows horizontalScroll, the 18dp side
 * margins scroll together with the tabs.
 */
@Composable
private fun TexturePartTabs(
    list: PersistentList<PartNameUiModel>,
    onPartSelected: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One tab per part model. A click reports the model's applyKey, not its display name.
        list.forEach {
            // (background, text color) of the tab, depending on its selection
            val colors = if (it.isSelected) KnyColor.white to KnyColor.gray100
            else KnyColor.gray100 to KnyColor.gray50

            // White background with dark text marks the selected part. Unselected parts get dark
            // backgrounds with gray text.
            TexturePartTabItem(
                background = colors.first,
                textColor = colors.second,
                text = it.getDisplayPartName(),
                onClick = {
                    onPartSelected(it.applyKey)
                }
            )
        }
    }
}
