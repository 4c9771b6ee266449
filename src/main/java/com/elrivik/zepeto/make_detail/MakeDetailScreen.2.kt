package com.elrivik.zepeto.make_detail

import android.content.Context

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.paging.PagingData

import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.make_detail.model.StickerUiModel
import com.elrivik.zepeto.make_detail.model.enums.EditMode
import com.elrivik.zepeto.make_detail.state.MakeDetailEvent
import com.elrivik.zepeto.make_detail.state.MakeDetailUiState
import com.elrivik.zepeto.make_detail.ui.common.OverlayTransform
import com.elrivik.zepeto.make_detail.ui.component.ColorPickerDialog
import com.elrivik.zepeto.make_detail.ui.topbar.MakeDetailScreenTopbar

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

/**
 * Screen for editing a make detail. Overlay drags are held locally in pendingTransforms and reach
 * the state holder only when Save is pressed.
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
    // The picker returns null when the user backs out, so no sticker event is sent then.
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

    var isTextureSheetExpandedByUser by remember { mutableStateOf(false) }
    val isTextureSheetExpanded = isTextureSheetExpandedByUser

    //편집 모드가 Texture가 아닐 때 시트 접힘
    LaunchedEffect(uiState.editMode) {
        // Leaving texture mode resets the user's expansion, so the sheet starts collapsed the next
        // time texture mode is entered.
        if (uiState.editMode != EditMode.TextureMode) {
            isTextureSheetExpandedByUser = false
        }
    }

    // 데이터가 변경되면(확정) 로컬 오버레이 위치를 초기화함
    LaunchedEffect(uiState.overlays) {
        val activeOverlaysMap = uiState.overlays.associateBy { it.id }

        // A local transform is dropped when its overlay no longer exists, or when the committed
        // overlay already matches it on position, scale and rotation. Entries that still differ
        // are kept, so unsaved drags survive unrelated overlay updates.
        val keysToRemove = pendingTransforms.keys.filter { id ->
            val overlay = activeOverlaysMap[id]
            val local = pendingTransforms[id]

            if (overlay == null) return@filter true
            if (local == null) return@filter false
            overlay.positionRatio == local.positionRatio &&
                    overlay.scale == local.scale &&
                    overlay.rotation == local.rotation
        }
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
                enableSave = uiState.enableSave,
                onBackClick = { sendEvent(MakeDetailEvent.Back) },
                onSaveClick = {
                    // 저장 버튼 클릭 시 로컬 변경사항을 이벤트로 일괄 전송
                    pendingTransforms.forEach { (id, transform) ->
                        sendEvent(
                            MakeDetailEvent.UpdateTextTransform(
                                targetPositionRatio = transform.positionRatio,
                                targetScale = transform.scale,
                                targetRotation = transform.rotation,
                                targetId = id
                            )
                        )
                    }

                    if (uiState.editMode == EditMode.TextMode.SetFontMode) {
                        // Sent after the transform updates and before Save, so the placed text and
                        // its final transform are part of what gets saved.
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
        stickerPagingFlow = stickerPagingFlow,
        sendEvent = sendEvent,
        isTextureSheetExpanded = isTextureSheetExpanded,
        onTextureSheetExpandedChange = { isTextureSheetExpandedByUser = it },
        onPendingTransformRemove = { id ->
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
        // Falls back to white when no color is selected yet.
        val tempColor = uiState.selectedColor ?: Color.White
        ColorPickerDialog(
            onDismiss = { sendEvent(MakeDetailEvent.ToggleColorPicker) },
            initialColor = tempColor,
            onColorSelected = { selectedColor ->
                val currentPart = uiState.selectedTemplatePart
                //선택 완료 이벤트 전송
                sendEvent(MakeDetailEvent.ApplyColor(currentPart, selectedColor))
                //다이얼로그 닫기
                sendEvent(MakeDetailEvent.ToggleColorPicker)
            },
        )
    }

    val textureToastMessageResId = uiState.textureToastMessageResId
    val textureToastState = remember { MutableTransitionState(false) }
    var lastTextureToastText by remember { mutableStateOf("") }
    // Example: with a 48dp navigation bar the bottom padding is 24 + 390 + 48 = 462dp, and the
    // lifted padding is 474dp.
    val textureToastWidth = 390.dp
    val toastGap = 24.dp
    val shouldLiftTextureToast =
        uiState.editMode == EditMode.TextureMode && isTextureSheetExpanded
    val navigationBottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val textureToastBottomPadding = toastGap + textureToastWidth + navigationBottomPadding
    val liftedTextureToastBottomPadding = textureToastBottomPadding + 12.dp

    // Assigned on every recomposition, so the toast's visibility always follows the current
    // message id.
    textureToastState.targetState = textureToastMessageResId != null
    if (textureToastMessageResId != null) {
        // The last text is kept after the id turns null, so the fade-out still shows the old
        // message instead of an empty string.
        lastTextureToastText = stringResource(textureToastMessageResId)
    }

    // The popup stays composed while the exit fade is still running (currentState true,
    // targetState false). It is removed only once the toast is fully hidden.
    if (textureToastState.currentState || textureToastState.targetState) {
        // Not focusable and ignores back presses and outside taps, so the toast never takes input
        // from the screen. Only the state above closes it.
        Popup(
            alignment = if (shouldLiftTextureToast) Alignment.BottomCenter else Alignment.Center,
            properties = PopupProperties(
                focusable = false,
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            ),
        ) {
            AnimatedVisibility(
                visibleState = textureToastState,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // The bottom padding applies only when the sheet is expanded and the toast is
                // bottom-aligned. When centered, no padding is used.
                Box(
                    modifier = Modifier.padding(
                        bottom = if (shouldLiftTextureToast) liftedTextureToastBottomPadding else 0.dp
                    )
                ) {
                    Text(text = lastTextureToastText)
                }
            }
        }
    }

    // 토스트가 보여진 후 3초 뒤에 자동으로 '사라지기' 이벤트를 보내는 로직
    LaunchedEffect(textureToastMessageResId) {
        // A new message id restarts the 3-second timer. A null id cancels a pending clear.
        if (textureToastMessageResId != null) {
            delay(3_000) // 3초간 화면에 유지
            sendEvent(MakeDetailEvent.ClearTextureToast)
        }
    }

}
