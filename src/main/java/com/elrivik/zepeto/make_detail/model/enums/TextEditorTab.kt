/*
 * Each of the six text editor tabs pairs an icon drawable with a label string, and the annotations
 * let lint check the resource kinds.
 */
package com.elrivik.zepeto.make_detail.model.enums

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.elrivik.zepeto.resource.R

/** Tabs of the text editor panel. */
enum class TextEditorTab(@DrawableRes val iconResId: Int, @StringRes val labelResId: Int) {
    /**
     * Declaration order sets the ordinals and entries order: FONT is 0 and ALIGNMENT is 5.
     */
    FONT(R.drawable.ic_text_font, R.string.text_editor_font),
    SPACING(R.drawable.ic_text_spacing, R.string.text_editor_spacing),
    COLOR(R.drawable.ic_text_color, R.string.text_editor_color),
    BACKGROUND_COLOR(R.drawable.ic_text_background_color, R.string.text_editor_background_color),
    OPACITY(R.drawable.ic_text_opacity, R.string.text_editor_opacity),
    ALIGNMENT(R.drawable.ic_text_alignment, R.string.text_editor_alignment),
}
