package com.elrivik.zepeto.make_detail.model

import androidx.compose.runtime.internal.StabilityInferred

// 저장된 텍스트 오버레이.
@StabilityInferred(parameters = 1)
data class SavedTextOverlay(
    override val id: String,
    override val type: String = "text",
    override val positionX: Float,
    override val positionY: Float,
    override val scale: Float,
    override val rotation: Float,
    val text: String,
    val color: Int,
    val fontSizeSp: Float,
    val fontId: String?,
    val letterSpacing: Float,
    val textAlign: Int,
    val backgroundColor: Int,
    val opacity: Float
) : SavedOverlay()
