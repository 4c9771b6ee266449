/*
 * Holds one saved sticker overlay: the placement fields shared with SavedOverlay, plus drawable,
 * opacity, effect name and optional image URI.
 */
package com.elrivik.zepeto.make_detail.model

data class SavedStickerOverlay(
    override val id: String,
    override val type: String = "sticker",
    override val positionX: Float,
    override val positionY: Float,
    override val scale: Float,
    override val rotation: Float,
    val drawableResId: Int,
    val opacity: Float,
    val effectName: String,
    val imageUri: String? = null
) : SavedOverlay()
