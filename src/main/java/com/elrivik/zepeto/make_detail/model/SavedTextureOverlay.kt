package com.elrivik.zepeto.make_detail.model

import androidx.compose.runtime.internal.StabilityInferred

// 저장된 텍스처 적용 기록.
@StabilityInferred(parameters = 1)
data class SavedTextureOverlay(
    override val id: String,
    override val type: String = "texture",
    override val positionX: Float,
    override val positionY: Float,
    override val scale: Float = 1f,
    override val rotation: Float = 0f,
    val partKey: String,
    val textureId: String
) : SavedOverlay()
