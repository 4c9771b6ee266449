package com.elrivik.zepeto.make_detail.model.enums

import androidx.compose.ui.graphics.BlendMode

/** How a sticker blends with what lies under it; saved by name. */
enum class StickerEffect(val blendMode: BlendMode) {
    Normal(BlendMode.SrcOver),
    Multiply(BlendMode.Multiply),
    Screen(BlendMode.Screen),
    Overlay(BlendMode.Overlay),
    Darken(BlendMode.Darken),
    Lighten(BlendMode.Lighten),
}
