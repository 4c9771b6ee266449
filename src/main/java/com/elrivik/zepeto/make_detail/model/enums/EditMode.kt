/*
 * Defines the editor's tool modes as a closed hierarchy, each with a string resource for its
 * top-level label. Text and sticker modes are grouped under shared parents that add a second-level
 * label.
 */
package com.elrivik.zepeto.make_detail.model.enums

import androidx.annotation.StringRes

import com.elrivik.zepeto.resource.R

sealed class EditMode(@StringRes val labelResId: Int) {
    // 하위 2depth 라벨 지원
    sealed class TextMode(@StringRes val subLabelResId: Int) : EditMode(R.string.tool_text) {
        data object InputTextMode : TextMode(R.string.text_input)
        data object SetFontMode : TextMode(R.string.text_font)
    }

    sealed class StickerMode(@StringRes val subLabelResId: Int) :
        EditMode(R.string.tool_sticker) {
        /**
         * Both sticker sub-modes use the same resource as their parent label, so picking and
         * editing show identical sub-labels.
         */
        data object PickStickerMode : StickerMode(R.string.tool_sticker)
        data object EditStickerMode : StickerMode(R.string.tool_sticker)
    }

    data object TextureMode : EditMode(R.string.tool_texture)
    data object ColorMode : EditMode(R.string.tool_color)
    data object LayersMode : EditMode(R.string.tool_layers)
}
