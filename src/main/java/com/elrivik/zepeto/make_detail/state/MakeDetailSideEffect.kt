package com.elrivik.zepeto.make_detail.state

import androidx.annotation.StringRes
import com.elrivik.zepeto.core.common.base.Reducer

/**
 * Implementations are one-shot events for the screen. Data objects carry no payload, so repeated
 * emissions of the same one cannot be told apart.
 */
sealed interface MakeDetailSideEffect : Reducer.SideEffect {
    /** 디버그 메시지 토스트 표시 */
    data class ShowDebugToast(val message: String) : MakeDetailSideEffect

    /**
     * The destination travels as a plain string URI and is not parsed or checked here.
     */
    data class NavigateToMyItem(val uri: String) : MakeDetailSideEffect

    data object NavigateBack : MakeDetailSideEffect

    /** 토스트 메시지 표시 */
    data class ShowToast(@StringRes val messageResId: Int) : MakeDetailSideEffect

    /** 나가기 컨폼 */
    data object ShowExitConfirmation : MakeDetailSideEffect

    /** 저장 */
    data object Save : MakeDetailSideEffect

    /** 파츠 로드 */
    data object LoadParts : MakeDetailSideEffect

    /** 텍스처 잠금 해제 광고 표시 */
    data object ShowTextureUnlockAdFlow : MakeDetailSideEffect

    /** 저장 광고 표시 */
    data object ShowSaveAdFlow : MakeDetailSideEffect

    /** 컬러 팔레트 표시 */
    data object ShowColorPalette : MakeDetailSideEffect

    data object AddLayer : MakeDetailSideEffect

    /** 확인 팝업 닫기 */
    data object CloseConfirmPopup : MakeDetailSideEffect

    data object EraserTemplate : MakeDetailSideEffect

    data object ShowSticker: MakeDetailSideEffect

    data object ShowText : MakeDetailSideEffect

    data object ShowTexture : MakeDetailSideEffect

    data object UndoTemplate : MakeDetailSideEffect

    data object RedoTemplate : MakeDetailSideEffect
}
