package com.elrivik.zepeto.ui.main.make.detail.color

enum class ColorPalette{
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
    BLACK,

    ;

    companion object {
        /**
         * Lists every constant in declaration order with NONE first, matching values(); a new
         * color must be added in both places.
         */
        fun getAllColors(): Array<ColorPalette>{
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
