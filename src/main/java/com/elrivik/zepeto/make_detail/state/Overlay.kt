package com.elrivik.zepeto.make_detail.state

import androidx.compose.ui.geometry.Offset

/** One element placed on the design: colour, texture, sticker or text. The list order is the layer order. */
sealed interface Overlay {
    val id: String
    val positionRatio: Offset
    val scale: Float
    val rotation: Float
}
