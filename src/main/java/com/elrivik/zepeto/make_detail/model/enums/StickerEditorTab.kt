/*
 * Each of the two tabs pairs an icon drawable with a label string resource.
 */
package com.elrivik.zepeto.make_detail.model.enums

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.elrivik.zepeto.resource.R

/** Tabs of the sticker editor panel. */
enum class StickerEditorTab(@DrawableRes val iconResId: Int, @StringRes val labelResId: Int) {
    /**
     * Declared first, so its ordinal is 0.
     */
    OPACITY(R.drawable.ic_sticker_opacity, R.string.sticker_editor_opacity),
    EFFECT(R.drawable.ic_sticker_effect, R.string.sticker_editor_effect),
}
