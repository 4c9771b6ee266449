package com.elrivik.zepeto.make_detail.model

/**
 * Color Overlay 상태 (색칠) -
 */
data class SavedColorOverlay(
    override val id: String,
    override val type: String = "color",
    override val positionX: Float,
    override val positionY: Float,
    override val scale: Float = 1f,
    override val rotation: Float = 0f,
    val partKey: String,
    val color: Int
) : SavedOverlay()
