/*
 * Ties each palette choice to one drawable resource id and hands out the full set, in a fixed
 * order, through getAllColors.
 */
package com.elrivik.zepeto.make_detail.model.enums

import androidx.annotation.DrawableRes
import com.elrivik.zepeto.resource.R

enum class ColorPalette(@DrawableRes val resId: Int) {
    NONE(R.drawable.ic_none),
    RAINBOW(R.drawable.ic_rainbow),

    RED(R.drawable.ic_red),
    ORANGE(R.drawable.ic_orange),
    YELLOW(R.drawable.ic_yellow),
    GREEN(R.drawable.ic_green),
    LIGHT_BLUE(R.drawable.ic_light_blue),
    BLUE(R.drawable.ic_blue),
    PURPLE(R.drawable.ic_purple),

    GRAY(R.drawable.ic_gray),
    LIGHT_GRAY(R.drawable.ic_light_gray),
    DARK_GRAY(R.drawable.ic_dark_gray),
    BLACK_GRAY(R.drawable.ic_black_gray),
    BLACK(R.drawable.ic_black);

    companion object {
        /**
         * Lists every constant in declaration order with NONE first, matching values(); a new
         * color must be added in both places.
         */
        fun getAllColors(): Array<ColorPalette>{
            // arrayOf builds a fresh array on every call, so a caller may change it without
            // affecting others; its 14 entries put NONE at index 0 and BLACK at 13.
            return arrayOf(
                NONE,
                RAINBOW,
                RED,
                ORANGE,
                YELLOW,
                GREEN,
                LIGHT_BLUE,
                BLUE,
                PURPLE,
                GRAY,
                LIGHT_GRAY,
                DARK_GRAY,
                BLACK_GRAY,
                BLACK
            )
        }
    }
}
