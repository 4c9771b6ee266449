/*
 * Converts the editor's UI state to and from a snapshot that holds only plain values. Saving turns
 * Compose Color values into ARGB ints and each supported overlay into its SavedOverlay
 * counterpart, with positionRatio split into x and y. Restoring reverses these steps. Both
 * directions go through mapNotNull, so an overlay that cannot be converted is left out and the
 * rest still go through. Overlay positions are ratios, not pixel offsets.
 */
package com.elrivik.zepeto.make_detail.model

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.elrivik.zepeto.make_detail.model.enums.StickerEffect
import com.elrivik.zepeto.make_detail.state.ColorOverlay
import com.elrivik.zepeto.make_detail.state.MakeDetailUiState
import com.elrivik.zepeto.make_detail.state.Overlay
import com.elrivik.zepeto.make_detail.state.StickerOverlay
import com.elrivik.zepeto.make_detail.state.TextOverlay
import com.elrivik.zepeto.make_detail.state.TextureOverlay
import kotlinx.collections.immutable.toPersistentList

/**
 * Every field has an empty default, so an empty snapshot is valid. Restoring it clears the
 * overlays, applied colors and applied textures of the target state.
 */
data class SavedProjectState(
    val overlays: List<SavedOverlay> = emptyList(),
    // key = partKey, value = ARGB color Int (Color(value) 로 복원)
    val appliedColors: Map<String, Int> = emptyMap(),
    // key = partKey
    val appliedTextures: Map<String, String> = emptyMap()
)

// ── UiState ↔ SavedProjectState 변환 ─────────────────────────────

fun MakeDetailUiState.toSavedProjectState(): SavedProjectState = SavedProjectState(
    overlays        = overlays.mapNotNull { it.toSavedOverlay() },
    appliedColors   = appliedColors.mapValues { (_, color) -> color.toArgb() },
    appliedTextures = appliedTextures
)

/**
 * Starts from the live state and replaces only the overlays, applied colors and applied textures,
 * so every other UiState field keeps its current value. Overlays that yield null are dropped, and
 * the remaining list goes through toPersistentList to match the state's list type.
 */
fun SavedProjectState.restoreToUiState(currentState: MakeDetailUiState): MakeDetailUiState =
    currentState.copy(
        overlays        = overlays.mapNotNull { it.toOverlay() }.toPersistentList(),
        // Int → Color 복원
        appliedColors   = appliedColors.mapValues { (_, int) -> Color(int) },
        appliedTextures = appliedTextures
    )

// ── State → Saved (저장용) ────────────────────────────────────────

fun Overlay.toSavedOverlay(): SavedOverlay? = when (this) {
    is StickerOverlay -> SavedStickerOverlay(
        id             = id,
        positionX      = positionRatio.x,
        positionY      = positionRatio.y,
        scale          = scale,
        rotation       = rotation,
        drawableResId  = drawableResId,
        opacity        = opacity,
        effectName     = effect.name,
        imageUri       = imageUri
    )

    is TextOverlay -> SavedTextOverlay(
        id              = id,
        positionX       = positionRatio.x,
        positionY       = positionRatio.y,
        scale           = scale,
        rotation        = rotation,
        text            = text,
        color           = this.color.toArgb(),          // ← Color → Int
        fontSizeSp      = fontSizeSp,
        fontId          = fontId,
        letterSpacing   = letterSpacing,
        textAlign       = textAlign,
        backgroundColor = backgroundColor.toArgb(),     // ← Color → Int
        opacity         = opacity
    )

    is ColorOverlay -> SavedColorOverlay(
        id         = id,
        positionX  = positionRatio.x,
        positionY  = positionRatio.y,
        partKey    = partKey,
        color      = this.color.toArgb()               // ← Color → Int
    )

    is TextureOverlay -> SavedTextureOverlay(
        id         = id,
        positionX  = positionRatio.x,
        positionY  = positionRatio.y,
        partKey    = partKey,
        textureId  = textureId
    )

    else -> null  // 프로젝트 저장 미지원
}

// ── Saved → State (복원용) ────────────────────────────────────────

fun SavedOverlay.toOverlay(): Overlay? = when (this) {
    is SavedStickerOverlay -> {
        // A sticker needs either a drawable resource or an image URI. A drawableResId of 0 is not
        // a valid Android resource ID, so with no URI as well the entry returns null and
        // restoreToUiState skips it.
        if (drawableResId == 0 && imageUri == null) return null
        StickerOverlay(
            id            = id,
            drawableResId = drawableResId,
            imageUri      = imageUri,
            positionRatio = Offset(positionX, positionY),
            scale         = scale,
            rotation      = rotation,
            opacity       = opacity,
            effect        = try {
                // effectName is written from effect.name on save. valueOf throws for any string
                // that is not a StickerEffect constant, such as "Glow" if no constant has that
                // name.
                StickerEffect.valueOf(effectName)
            } catch (e: Exception) {
                // An unknown effect name falls back to Normal, so the sticker is kept and the
                // restore does not fail.
                StickerEffect.Normal
            }
        )
    }

    is SavedTextOverlay -> TextOverlay(
        id              = id,
        text            = text,
        positionRatio   = Offset(positionX, positionY),
        scale           = scale,
        rotation        = rotation,
        color           = Color(color),                 // ← Int → Color
        fontSizeSp      = fontSizeSp,
        fontId          = fontId,
        letterSpacing   = letterSpacing,
        textAlign       = textAlign,
        backgroundColor = Color(backgroundColor),       // ← Int → Color
        opacity         = opacity
    )

    is SavedColorOverlay -> ColorOverlay(
        id            = id,
        partKey       = partKey,
        color         = Color(color)                    // ← Int → Color
    )

    is SavedTextureOverlay -> TextureOverlay(
        id            = id,
        partKey       = partKey,
        textureId     = textureId
    )

    else -> null
}
