/*
 * Holds one sticker overlay's state, implementing Overlay so it shares id, position, scale and
 * rotation with the text and texture overlays.
 */
package com.elrivik.zepeto.make_detail.state

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import com.elrivik.zepeto.make_detail.model.enums.StickerEffect
import java.util.UUID

/**
 * Unless given, id is a fresh random UUID string, so two stickers built with defaults differ in id
 * and thus compare unequal.
 */
data class StickerOverlay(
    override val id: String = UUID.randomUUID().toString(),
    val drawableResId: Int,
    val imageBitmap: ImageBitmap? = null,
    val imageUri: String? = null,
    override val positionRatio: Offset = Offset(0.5f, 0.5f),
    override val scale: Float = 1f,
    override val rotation: Float = 0f,
    val opacity: Float = 1f,
    val effect: StickerEffect = StickerEffect.Normal,
    val isFlipped: Boolean = false
) : Overlay
