/*
 * Holds one text overlay's state as an Overlay, with its text, styling and placement.
 */
package com.elrivik.zepeto.make_detail.state

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import java.util.UUID

/**
 * Omitted arguments give white 52 sp text at positionRatio (0.5, 0.5) on a transparent background,
 * with a new random UUID id.
 */
data class TextOverlay(
    override val id: String = UUID.randomUUID().toString(),
    val text: String,
    override val positionRatio: Offset = Offset(0.5f, 0.5f),
    override val scale: Float = 1f,
    override val rotation: Float = 0f,
    val color: Color = Color.White,
    val fontSizeSp: Float = 52f,
    val fontId: String? = null,
    val letterSpacing: Float = 0f,
    val textAlign: Int = 1,
    val backgroundColor: Color = Color.Transparent,
    val opacity: Float = 1f,
) : Overlay
