package com.elrivik.zepeto.make_detail.state

import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import com.elrivik.zepeto.core.common.base.Reducer
import com.elrivik.zepeto.domain.template.model.Part
import com.elrivik.zepeto.make_detail.model.enums.EditMode
import com.elrivik.zepeto.make_detail.model.enums.StickerCategory
import com.elrivik.zepeto.make_detail.model.enums.StickerEditorTab
import com.elrivik.zepeto.make_detail.model.enums.StickerEffect
import com.elrivik.zepeto.make_detail.model.enums.TextEditorTab

/**
 * MakeDetail Screen 액션 정의
 */
sealed interface MakeDetailEvent : Reducer.Event {
    /** 저장 확인 */
    data object SaveConfirmed : MakeDetailEvent

    /** 화면 초기화 */
    data class Initialize(
        val itemId: String,
        val categoryName: String
    ) : MakeDetailEvent

    /** 도구 선택 */
    data class SelectTool(val tool: EditMode?) : MakeDetailEvent

    /** 색상 선택 */
    data class SelectColor(val color: Color) : MakeDetailEvent

    /** 텍스처/패턴 선택 */
    data class SelectTexture(val textureId: String) : MakeDetailEvent
    /**
     * Selects a pattern by id. It falls under the texture/pattern comment above but is its own
     * event type, so a reducer can handle pattern and texture choices differently even though both
     * carry only a String id. The id is passed as given, with no check here that it is non-empty
     * or known.
     */
    data class SelectPattern(val patternId: String) : MakeDetailEvent

    /** Undo */
    data object Undo : MakeDetailEvent

    /** Redo */
    data object Redo : MakeDetailEvent

    /** Erase */
    data object Eraser : MakeDetailEvent

    /** Add Item/Layer */
    data object Add : MakeDetailEvent

    /** Layers */
    data object Layers : MakeDetailEvent

    /** 저장 */
    data object Save : MakeDetailEvent

    /** 취소 */
    data object CancelEdit : MakeDetailEvent

    /** 화면 뒤로가기 */
    data object Back : MakeDetailEvent

    /** 화면 종료를 확정 */
    data object ConfirmExit : MakeDetailEvent

    /** 동의 폼 종료 이벤트 */
    data object ConsentFormExited : MakeDetailEvent

    /** 텍스처 해금 광고 요청 */
    data object RequestTextureUnlockAd : MakeDetailEvent

    /** 텍스처 해금 광고 결과 */
    data class TextureUnlockAdResult(
        val rewardEarned: Boolean,
        val expiresAtMillis: Long? = null
    ) : MakeDetailEvent

    /** 텍스처 해금 안내 토스트 소비 */
    data object ClearTextureToast : MakeDetailEvent

    /** 템플릿 파츠 로드 */
    data object LoadParts : MakeDetailEvent
    /**
     * Result counterpart of LoadParts, carrying the loaded template parts. An empty list still
     * arrives as this success event, so "loaded with no parts" is a different case from "not
     * loaded yet". As a data class it compares lists element by element, so two loads with equal
     * parts give equal events.
     */
    data class LoadPartsSuccess(val parts: List<Part>) : MakeDetailEvent

    /** 템플릿 파츠 선택 */
    data class SelectTemplatePart(val partName: String) : MakeDetailEvent

    /** 색상 Palette 보기/숨기기 */
    data object ToggleColorPalette : MakeDetailEvent

    /** 색상 플랫 적용 */
    data class ApplyColor(
        val partName: String,
        val color: Color
    ) : MakeDetailEvent

    /** 특정 part 색상 제거 */
    data class RemoveColor(val partName: String) : MakeDetailEvent

    /** Color History 보기/숨기기 */
    data object ToggleColorHistory : MakeDetailEvent

    /** Color Picker 보기/숨기기 */
    data object ToggleColorPicker : MakeDetailEvent

    /** Reset (모든 색상 제거) */
    data object ResetColors : MakeDetailEvent

    /** 색상 히스토리에 추가 */
    data class AddColorToHistory(val color: Color) : MakeDetailEvent

    /** 커스텀 스티커 추가 */
    data class AddCustomSticker(val bitmap: ImageBitmap, val uri: String) : MakeDetailEvent

    /** 내 스티커 선택 */
    data class SelectMySticker(val uri: String) : MakeDetailEvent

    /** 스티커 카테고리 선택 */
    data class SelectStickerCategory(val category: StickerCategory) : MakeDetailEvent

    /** 스티커 편집 탭 선택 */
    data class SelectStickerEditorTab(val tab: StickerEditorTab) : MakeDetailEvent

    /** 스티커 효과 선택 */
    data class UpdateStickerEffect(val effect: StickerEffect) : MakeDetailEvent

    /** 스티커 투명도 변경 */
    data class UpdateStickerOpacity(val opacity: Float) : MakeDetailEvent

    /** 스티커 선택 */
    data class SelectSticker(val stickerId: String, val resId: Int) : MakeDetailEvent

    /** 스티커 오버레이 선택 */
    data class SelectStickerOverlay(val overlayId: String) : MakeDetailEvent

    /** 스티커 오버레이 복제 */
    data class DuplicateStickerOverlay(
        val overlayId: String,
        val positionDeltaRatio: Offset = Offset.Zero
    ) : MakeDetailEvent

    /** 스티커 좌우반전 */
    data class FlipStickerOverlay(val overlayId: String) : MakeDetailEvent

    /** 스티커 오버레이 삭제 */
    data class RemoveStickerOverlay(val overlayId: String) : MakeDetailEvent

    /** 선택 스티커 변환값 반영 */
    data class UpdateStickerTransform(
        val overlayId: String? = null,
        val positionRatio: Offset,
        val scale: Float,
        val rotation: Float
    ) : MakeDetailEvent

    /** 스티커 배치 확정 */
    data object ConfirmStickerPlacement : MakeDetailEvent

    /** 스티커 배치 취소 */
    data object CancelStickerPlacement : MakeDetailEvent

    /** 폰트 선택 */
    data class SelectFont(val fontId: String) : MakeDetailEvent

    /** 텍스트 입력 변경 */
    data class ChangeTextInput(val value: String) : MakeDetailEvent

    /** 텍스트 업데이트 */
    data object UpdateText : MakeDetailEvent

    /** 텍스트 오버레이 선택 */
    data class SelectTextOverlay(val overlayId: String) : MakeDetailEvent

    /** 텍스트 오버레이 복제 */
    data class DuplicateTextOverlay(
        val overlayId: String,
        val positionDeltaRatio: Offset = Offset.Zero
    ) : MakeDetailEvent

    /** 텍스트 오버레이 삭제 */
    data class RemoveTextOverlay(val overlayId: String) : MakeDetailEvent

    /** 텍스트 색상 변경 */
    data class UpdateTextColor(val color: Color) : MakeDetailEvent

    /** 텍스트 배경 색상 변경 */
    data class UpdateTextBackgroundColor(val color: Color) : MakeDetailEvent

    /** 텍스트 불투명도 */
    data class UpdateTextOpacity(val opacity: Float) : MakeDetailEvent

    /** 텍스트 자간 */
    data class UpdateTextSpacing(val letterSpacing: Float) : MakeDetailEvent

    /** 텍스트 정렬 */
    data class UpdateTextAlign(val textAlign: Int) : MakeDetailEvent

    /** 의상 색상 변경 */
    data class ChangeGarmentColor(val garmentId: String, val color: Color) : MakeDetailEvent

    /** 의상 부위 선택 */
    data class SelectGarment(val garmentId: String) : MakeDetailEvent

    /** 내 스티커 추가 */
    data class AddMySticker(val uri: Uri) : MakeDetailEvent

    /** 선택한 레이어를 삭제 */
    data class RemoveLayer(val overlayId: String) : MakeDetailEvent

    /** 레이어 순서 변경 */
    data class ReorderLayer(val fromIndex: Int, val toIndex: Int) : MakeDetailEvent

    /** 텍스트 편집 시트 보기/숨기기 */
    data object ShowTextEditorSheet : MakeDetailEvent
    /**
     * Closes the text editor sheet and pairs with ShowTextEditorSheet, which the comment above
     * covers for both. Unlike the Toggle* events, showing and hiding are separate events, so the
     * sender names the visibility it wants instead of flipping the current value. Being a data
     * object, every send is the same instance.
     */
    data object HideTextEditorSheet : MakeDetailEvent

    /** 텍스트 편집 탭 선택 */
    data class SelectTextEditorTab(val tab: TextEditorTab) : MakeDetailEvent

    /** 텍스트 배치 확정 */
    data object ConfirmTextPlacement : MakeDetailEvent

    /** 텍스트 배치 취소 */
    data object CancelTextPlacement : MakeDetailEvent

    /** 텍스트 변환값 반영 */
    data class UpdateTextTransform(
        val positionRatio: Offset,
        val scale: Float,
        val rotation: Float,
        val overlayId: String? = null
    ) : MakeDetailEvent

    /** 복원 */
    data class RestoreState(val state: MakeDetailUiState) : MakeDetailEvent

    /** 디자인 요소 삭제 */
    data class RemoveDesignElement(val elementId: String) : MakeDetailEvent
}
