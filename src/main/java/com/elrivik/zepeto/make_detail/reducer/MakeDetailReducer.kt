package com.elrivik.zepeto.make_detail.reducer

import androidx.compose.ui.geometry.Offset
import com.elrivik.zepeto.core.common.base.Reducer
import com.elrivik.zepeto.make_detail.model.FontUiModel
import com.elrivik.zepeto.make_detail.model.enums.EditMode
import com.elrivik.zepeto.make_detail.model.enums.Texture
import com.elrivik.zepeto.make_detail.model.toPartNameUiModel
import com.elrivik.zepeto.make_detail.state.ColorOverlay
import com.elrivik.zepeto.make_detail.state.MakeDetailEvent
import com.elrivik.zepeto.make_detail.state.MakeDetailSideEffect
import com.elrivik.zepeto.make_detail.state.MakeDetailUiState
import com.elrivik.zepeto.make_detail.state.Overlay
import com.elrivik.zepeto.make_detail.state.StickerOverlay
import com.elrivik.zepeto.make_detail.state.TextOverlay
import com.elrivik.zepeto.make_detail.state.TextureOverlay
import com.elrivik.zepeto.resource.R
import kotlinx.collections.immutable.toPersistentList
import java.util.UUID

/** The part key that stands for every part. */
private const val ALL = "ALL"

/** The fonts the text editor offers: the display fonts bundled in res/font. */
private val textFonts = listOf(
    "Alfa Slab One" to R.font.alfa_slab_one_regular,
    "Archivo Black" to R.font.archivo_black_regular,
    "Bebas Neue" to R.font.bebas_neue_regular,
    "Caveat" to R.font.caveat_variable,
    "Josefin Sans" to R.font.josefin_sans_variable,
    "Lexend" to R.font.lexend_variable,
    "Lilita One" to R.font.lilita_one_regular,
    "Lobster" to R.font.lobster_regular,
    "Oswald" to R.font.oswald_variable,
    "Playfair Display" to R.font.playfair_display_variable,
    "Poppins" to R.font.poppins_bold,
    "Quicksand" to R.font.quicksand_variable,
    "Roboto" to R.font.roboto_variable,
    "Satisfy" to R.font.satisfy_regular,
    "Source Code Pro" to R.font.source_code_pro_variable,
).map { (name, font) -> FontUiModel(id = name, name = name, isDownloaded = true, fontResId = font) }.toPersistentList()

/**
 * The editor's state machine. Colour and texture overlays are keyed by part ("ALL" covers every part) and
 * appliedColors / appliedTextures always follow the overlays. A tool session (a tool, a placed sticker or text)
 * keeps the state it started from in sessionBackup: confirming drops it, cancelling goes back to it.
 */
class MakeDetailReducer : Reducer<MakeDetailUiState, MakeDetailEvent, MakeDetailSideEffect>() {

    override fun reduce(
        state: MakeDetailUiState,
        event: MakeDetailEvent
    ): ReducerResult<MakeDetailUiState, MakeDetailSideEffect> = when (event) {
        MakeDetailEvent.LoadParts -> reducerResult(state.copy(isLoading = true), MakeDetailSideEffect.LoadParts)
        MakeDetailEvent.RequestTextureUnlockAd -> reducerResult(state, MakeDetailSideEffect.ShowTextureUnlockAdFlow)
        else -> reducerResult(reduceState(state, event))
    }

    private fun reduceState(s: MakeDetailUiState, e: MakeDetailEvent): MakeDetailUiState = when (e) {
        is MakeDetailEvent.LoadPartsSuccess -> s.copy(
            initialParts = e.parts.toPersistentList(),
            // parts[0] is the base layer; colour and texture go on the parts after it.
            partNameUiModels = e.parts.drop(1).map { it.toPartNameUiModel() }.toPersistentList(),
            isLoading = false,
            enableSave = e.parts.isNotEmpty(),
        )
        is MakeDetailEvent.Initialize -> s.copy(itemId = e.itemId, categoryName = e.categoryName, fontList = textFonts)
        is MakeDetailEvent.RestoreState -> e.state.let {
            s.copy(
                itemId = it.itemId, categoryName = it.categoryName, itemName = it.itemName, fontList = textFonts,
                overlays = it.overlays, appliedColors = it.appliedColors, appliedTextures = it.appliedTextures,
            )
        }

        // Tools: a part chip is shown selected (and outlined on the canvas) only while colour or texture is open.
        is MakeDetailEvent.SelectTool -> s.endSession(restore = false).copy(
            editMode = e.tool,
            sessionBackup = e.tool?.let { s.backup() },
            partNameUiModels = s.selectPart(s.selectedTemplatePart.takeIf { e.tool == EditMode.ColorMode || e.tool == EditMode.TextureMode }),
        )
        MakeDetailEvent.Layers -> s.endSession(restore = false).copy(editMode = EditMode.LayersMode, showLayers = true)
        MakeDetailEvent.CancelEdit -> s.endSession(restore = true)
        is MakeDetailEvent.SelectTemplatePart -> s.copy(selectedTemplatePart = e.partName, partNameUiModels = s.selectPart(e.partName))

        // Colours and textures
        is MakeDetailEvent.ApplyColor ->
            s.setPart(e.partName, colorKey, ColorOverlay(newId(), e.partName, e.color)).copy(selectedColor = e.color)
        is MakeDetailEvent.RemoveColor -> s.setPart(e.partName, colorKey, null)
        MakeDetailEvent.ResetColors -> s.setPart(ALL, colorKey, null)
        MakeDetailEvent.ToggleColorPicker -> s.copy(isColorPickerDialogVisible = !s.isColorPickerDialogVisible)
        is MakeDetailEvent.SelectTexture -> s.setPart(
            s.selectedTemplatePart, textureKey,
            TextureOverlay(newId(), s.selectedTemplatePart, e.textureId).takeUnless { e.textureId == Texture.NONE.id },
        )
        // The view model has already stored the expiry it puts in a rewarded result.
        is MakeDetailEvent.TextureUnlockAdResult ->
            if (e.rewardEarned && e.expiresAtMillis != null) {
                s.copy(isTextureUnlocked = true, textureUnlockExpiresAtMillis = e.expiresAtMillis, textureToastMessageResId = R.string.texture_unlocked)
            } else {
                s.copy(textureToastMessageResId = R.string.texture_unlock_failed)
            }
        MakeDetailEvent.ClearTextureToast -> s.copy(textureToastMessageResId = null)

        // Stickers
        is MakeDetailEvent.SelectStickerCategory -> s.copy(selectedStickerCategory = e.category)
        is MakeDetailEvent.SelectStickerEditorTab -> s.copy(selectedStickerEditorTab = e.tab)
        is MakeDetailEvent.SelectSticker ->
            s.add(StickerOverlay(drawableResId = e.resId), EditMode.StickerMode.EditStickerMode).copy(selectedStickerId = e.stickerId)
        is MakeDetailEvent.AddCustomSticker ->
            s.add(StickerOverlay(drawableResId = 0, imageBitmap = e.bitmap, imageUri = e.uri), EditMode.StickerMode.EditStickerMode)
        is MakeDetailEvent.SelectStickerOverlay -> s.focus(e.overlayId, EditMode.StickerMode.EditStickerMode)
        is MakeDetailEvent.UpdateStickerTransform -> s.update<StickerOverlay>(e.overlayId ?: s.activeStickerOverlayId) {
            it.copy(positionRatio = e.positionRatio, scale = e.scale, rotation = e.rotation)
        }
        is MakeDetailEvent.FlipStickerOverlay -> s.update<StickerOverlay>(e.overlayId) { it.copy(isFlipped = !it.isFlipped) }
        is MakeDetailEvent.UpdateStickerOpacity -> s.update<StickerOverlay>(s.activeStickerOverlayId) { it.copy(opacity = e.opacity) }
        is MakeDetailEvent.UpdateStickerEffect -> s.update<StickerOverlay>(s.activeStickerOverlayId) { it.copy(effect = e.effect) }
        is MakeDetailEvent.DuplicateStickerOverlay -> s.duplicate(e.overlayId, e.positionDeltaRatio)
        MakeDetailEvent.ConfirmStickerPlacement, MakeDetailEvent.ConfirmTextPlacement -> s.endSession(restore = false)
        MakeDetailEvent.CancelStickerPlacement, MakeDetailEvent.CancelTextPlacement -> s.endSession(restore = true)

        // Text: the input screen makes a new text, then the style panel edits the focused one.
        is MakeDetailEvent.ChangeTextInput -> s.copy(textInputValue = e.value)
        // An empty text is not placed: confirming it closes the input as cancelling does.
        MakeDetailEvent.UpdateText -> if (s.textInputValue.isEmpty()) s.endSession(restore = true)
            else s.add(TextOverlay(text = s.textInputValue), EditMode.TextMode.SetFontMode)
        is MakeDetailEvent.SelectTextOverlay -> s.focus(e.overlayId, EditMode.TextMode.SetFontMode)
        is MakeDetailEvent.DuplicateTextOverlay -> s.duplicate(e.overlayId, e.positionDeltaRatio)
        is MakeDetailEvent.UpdateTextTransform -> s.update<TextOverlay>(e.overlayId ?: s.activeTextOverlayId) {
            it.copy(positionRatio = e.positionRatio, scale = e.scale, rotation = e.rotation)
        }
        is MakeDetailEvent.SelectFont -> s.update<TextOverlay>(s.activeTextOverlayId) { it.copy(fontId = e.fontId) }
            .copy(fontList = s.fontList.map { it.copy(isSelected = it.id == e.fontId) }.toPersistentList())
        is MakeDetailEvent.UpdateTextColor -> s.update<TextOverlay>(s.activeTextOverlayId) { it.copy(color = e.color) }
        is MakeDetailEvent.UpdateTextBackgroundColor -> s.update<TextOverlay>(s.activeTextOverlayId) { it.copy(backgroundColor = e.color) }
        is MakeDetailEvent.UpdateTextOpacity -> s.update<TextOverlay>(s.activeTextOverlayId) { it.copy(opacity = e.opacity) }
        is MakeDetailEvent.UpdateTextSpacing -> s.update<TextOverlay>(s.activeTextOverlayId) { it.copy(letterSpacing = e.letterSpacing) }
        is MakeDetailEvent.UpdateTextAlign -> s.update<TextOverlay>(s.activeTextOverlayId) { it.copy(textAlign = e.textAlign) }
        is MakeDetailEvent.SelectTextEditorTab -> s.copy(selectedTextEditorTab = e.tab)

        // Layers and removal (the eraser removes whatever is tapped)
        is MakeDetailEvent.ReorderLayer -> s.withOverlays(s.overlays.toMutableList().apply { add(e.toIndex, removeAt(e.fromIndex)) })
        is MakeDetailEvent.RemoveLayer -> s.remove(e.overlayId)
        is MakeDetailEvent.RemoveStickerOverlay -> s.remove(e.overlayId)
        is MakeDetailEvent.RemoveTextOverlay -> s.remove(e.overlayId)
        is MakeDetailEvent.RemoveDesignElement -> s.remove(e.elementId)
        MakeDetailEvent.Eraser -> s.copy(isEraserActive = !s.isEraserActive)
        else -> s
    }

    private val colorKey = { o: Overlay -> (o as? ColorOverlay)?.partKey }
    private val textureKey = { o: Overlay -> (o as? TextureOverlay)?.partKey }

    private fun newId() = UUID.randomUUID().toString()

    private fun MakeDetailUiState.backup() = copy(sessionBackup = null)

    private fun MakeDetailUiState.selectPart(key: String?) =
        partNameUiModels.map { it.copy(isSelected = it.applyKey == key) }.toPersistentList()

    /** Sets the overlays and derives appliedColors / appliedTextures from them (later ones win, as drawn). */
    private fun MakeDetailUiState.withOverlays(list: List<Overlay>): MakeDetailUiState {
        val keys = initialParts.drop(1).mapNotNull { it.coordinates.firstOrNull()?.partsImageName }
        fun <T> applied(pairs: List<Pair<String, T>>) =
            buildMap { pairs.forEach { (k, v) -> if (k == ALL) keys.forEach { put(it, v) } else put(k, v) } }
        return copy(
            overlays = list.toPersistentList(),
            appliedColors = applied(list.filterIsInstance<ColorOverlay>().map { it.partKey to it.color }),
            appliedTextures = applied(list.filterIsInstance<TextureOverlay>().map { it.partKey to it.textureId }),
        )
    }

    /**
     * Gives [part] the overlay [new] of the kind [key] reads (null removes it). It takes the place of the part's
     * previous one, or goes on top; "ALL" first removes the single parts' overlays of that kind.
     */
    private fun MakeDetailUiState.setPart(part: String, key: (Overlay) -> String?, new: Overlay?): MakeDetailUiState {
        val base = if (part == ALL) overlays.filter { key(it) == null || key(it) == ALL } else overlays
        val i = base.indexOfFirst { key(it) == part }
        return withOverlays(
            when {
                new == null -> base.filterNot { key(it) == part }
                i < 0 -> base + new
                else -> base.toMutableList().also { it[i] = new }
            }
        )
    }

    private inline fun <reified T : Overlay> MakeDetailUiState.update(id: String?, change: (T) -> T) =
        withOverlays(overlays.map { if (it is T && it.id == id) change(it) else it })

    /** Makes [id] the overlay being edited in [mode]; the session keeps the state it started from. */
    private fun MakeDetailUiState.focus(id: String, mode: EditMode): MakeDetailUiState {
        val text = overlays.find { it.id == id } as? TextOverlay
        return copy(
            editMode = mode,
            sessionBackup = sessionBackup ?: backup(),
            activeTextOverlayId = text?.id,
            activeStickerOverlayId = id.takeIf { text == null },
            fontList = fontList.map { it.copy(isSelected = text != null && it.id == text.fontId) }.toPersistentList(),
        )
    }

    /** Places a new overlay on top and edits it; cancelling the session removes it again. */
    private fun MakeDetailUiState.add(overlay: Overlay, mode: EditMode) =
        copy(sessionBackup = sessionBackup ?: backup()).withOverlays(overlays + overlay).focus(overlay.id, mode)

    private fun MakeDetailUiState.duplicate(id: String, delta: Offset) = when (val o = overlays.find { it.id == id }) {
        is StickerOverlay -> add(o.copy(id = newId(), positionRatio = o.positionRatio + delta), EditMode.StickerMode.EditStickerMode)
        is TextOverlay -> add(o.copy(id = newId(), positionRatio = o.positionRatio + delta), EditMode.TextMode.SetFontMode)
        else -> this
    }

    private fun MakeDetailUiState.remove(id: String) = withOverlays(overlays.filterNot { it.id == id }).copy(
        activeTextOverlayId = activeTextOverlayId.takeUnless { it == id },
        activeStickerOverlayId = activeStickerOverlayId.takeUnless { it == id },
    )

    /** Ends the tool session: keeps its edits, or ([restore]) goes back to the overlays it started from. */
    private fun MakeDetailUiState.endSession(restore: Boolean) =
        (if (restore && sessionBackup != null) withOverlays(sessionBackup.overlays) else this).copy(
            editMode = null,
            sessionBackup = null,
            activeTextOverlayId = null,
            activeStickerOverlayId = null,
            textInputValue = "",
            showLayers = false,
            partNameUiModels = selectPart(null),
        )
}
