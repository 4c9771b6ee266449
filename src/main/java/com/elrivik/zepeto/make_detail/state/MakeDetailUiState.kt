package com.elrivik.zepeto.make_detail.state

import androidx.compose.ui.graphics.Color
import com.elrivik.zepeto.core.common.base.Reducer
import com.elrivik.zepeto.domain.template.model.Part
import com.elrivik.zepeto.make_detail.model.FontUiModel
import com.elrivik.zepeto.make_detail.model.PartNameUiModel
import com.elrivik.zepeto.make_detail.model.enums.ColorPalette
import com.elrivik.zepeto.make_detail.model.enums.EditMode
import com.elrivik.zepeto.make_detail.model.enums.StickerCategory
import com.elrivik.zepeto.make_detail.model.enums.StickerEditorTab
import com.elrivik.zepeto.make_detail.model.enums.TextEditorTab
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/**
 * Every field has a default, so a state built with no arguments is valid: no edit mode, every
 * ColorPalette entry, and selectedTemplatePart set to "ALL". sessionBackup holds a whole state, so
 * a backup copied from a state whose own sessionBackup is set keeps that older backup nested
 * inside it.
 */
data class MakeDetailUiState(
    val initialParts: PersistentList<Part> = persistentListOf(),
    val enableSave: Boolean = false,
    val editMode: EditMode? = null,
    val partNameUiModels: PersistentList<PartNameUiModel> = persistentListOf(),
    val colorPalettes: PersistentList<ColorPalette> = ColorPalette.entries.toPersistentList(),
    val selectedTemplatePart: String = "ALL",

    // 로딩 및 오류 상태
    val isLoading: Boolean = false,
    val error: String? = null,
    val shouldNavigateBack: Boolean = false,

    // 저장 관련
    val isSaving: Boolean = false,
    val saveSuccess: Boolean = false,

    // 색상 관련
    val selectedColor: Color? = null,
    val appliedColors: Map<String, Color> = emptyMap(),

    // --- 재질(무늬/스티커) 관련 ---
    val selectedTextureId: String? = null,
    val selectedPatternId: String? = null,
    val selectedStickerId: String? = null, // 선택된 스티커 id

    // 실행취소/재실행
    val canUndo: Boolean = false,
    val canRedo: Boolean = false,
    val isEraserActive: Boolean = false,
    val isColorPickerDialogVisible: Boolean = false,
    
    // 레이어/오버레이 관련
    val showLayers: Boolean = false,
    val overlays: PersistentList<Overlay> = persistentListOf(),
    
    // 텍스트 편집 관련
    val isTextEditing: Boolean = false,
    val editingText: String? = null, // 현재 편집 중인 텍스트
    val textInputValue: String = "", // 텍스트 입력값
    val activeTextOverlayId: String? = null, // 현재 선택/편집 중인 텍스트 오버레이 id
    val selectedTextEditorTab: TextEditorTab = TextEditorTab.FONT,
    val fontList: PersistentList<FontUiModel> = persistentListOf(),
    // 텍스트 에디터 시트 표시 여부
    val showTextEditorSheet: Boolean = true,

    // 스티커 편집 관련
    val activeStickerOverlayId: String? = null, // 현재 선택된 스티커 오버레이 id
    val selectedStickerCategory: StickerCategory = StickerCategory.MY, // 현재 선택된 카테고리
    val selectedStickerEditorTab: StickerEditorTab = StickerEditorTab.OPACITY,

    val itemId: String = "",

    // 카테고리 및 아이템 정보
    val categoryName: String = "",
    val itemName: String = "",

    // 텍스처 상태
    /** 적용된 텍스처 매핑 */
    val appliedTextures: Map<String, String> = emptyMap(),
    // 편집 세션 백업 스냅샷 (복원용)
    val sessionBackup: MakeDetailUiState? = null,
    /** 텍스처 토스트 메시지 리소스 ID */
    val textureToastMessageResId: Int? = null,
    /** 텍스처 기능 해금 여부 */
    val isTextureUnlocked: Boolean = false,
    /** 텍스처 해금 만료 시각 (밀리초) */
    val textureUnlockExpiresAtMillis: Long? = null,
) : Reducer.State {
    // Recomputed on every read as a new list, in the same order as overlays, and empty when there
    // are no stickers. It is not a constructor property, so equals and copy ignore it.
    val stickerOverlays: PersistentList<StickerOverlay> 
        get() = overlays.filterIsInstance<StickerOverlay>().toPersistentList()
    
    // Built the same way as stickerOverlays, keeping only TextOverlay entries from overlays.
    val textOverlays: PersistentList<TextOverlay> 
        get() = overlays.filterIsInstance<TextOverlay>().toPersistentList()
}
