package com.elrivik.zepeto.ui.main.make.detail.texture

enum class Texture{
    NONE,
    COTTON,
    LINEN,

    DENIM_W,
    DENIM1,
    DENIM2,
    DENIM3,

    WOOL1,
    WOOL2,

    SILK,

    ;

    companion object {
        /**
         * Same order as declaration, NONE first; keep in step with the constants above.
         */
        fun getAllTextures(): Array<Texture> {
            return arrayOf(
                NONE,
                COTTON,
                LINEN,
                DENIM_W,
                DENIM1,
                DENIM2,
                DENIM3,
                WOOL1,
                WOOL2,
                SILK
            )
        }
    }
}
