/*
 * Holds an overlay's translation, scale, rotation and normalized position ratio.
 */
package com.elrivik.zepeto.make_detail.ui.common

import androidx.compose.ui.geometry.Offset

data class OverlayTransform(
    val translation: Offset,
    val scale: Float,
    val rotation: Float,
    val positionRatio: Offset,
)
