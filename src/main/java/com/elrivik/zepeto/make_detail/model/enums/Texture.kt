/*
 * Gives each texture two drawable ids, a small thumbnail and a base image, plus a string id that
 * is just the constant's name. Because id is the name, renaming a constant changes its id, and
 * Texture.valueOf(id) maps a string back, throwing IllegalArgumentException for an unknown one.
 * getAllTextures supplies every entry as an ordered array.
 */
package com.elrivik.zepeto.make_detail.model.enums

import androidx.annotation.DrawableRes
import com.elrivik.zepeto.resource.R

enum class Texture(@DrawableRes val thumbnailResId: Int, @DrawableRes val baseResId: Int) {
    /**
     * NONE carries its own thumbnail and base drawables like every other entry, rather than
     * leaving them unset.
     */
    NONE(R.drawable.ic_texture_none_thumbnail, R.drawable.ic_texture_none_base),
    COTTON(R.drawable.ic_texture_cotton_thumbnail, R.drawable.ic_texture_cotton_base),
    LINEN(R.drawable.ic_texture_linen_thumbnail, R.drawable.ic_texture_linen_base),

    DENIM_W(R.drawable.ic_texture_denim_w_thumbnail, R.drawable.ic_texture_denim_w_base),
    DENIM1(R.drawable.ic_texture_denim1_thumbnail, R.drawable.ic_texture_denim1_base),
    DENIM2(R.drawable.ic_texture_denim2_thumbnail, R.drawable.ic_texture_denim2_base),
    DENIM3(R.drawable.ic_texture_denim3_thumbnail, R.drawable.ic_texture_denim3_base),

    WOOL1(R.drawable.ic_texture_wool1_thumbnail, R.drawable.ic_texture_wool1_base),
    WOOL2(R.drawable.ic_texture_wool2_thumbnail, R.drawable.ic_texture_wool2_base),

    SILK(R.drawable.ic_texture_silk_thumbnail, R.drawable.ic_texture_silk_base),
    CORDUROY_W(R.drawable.ic_texture_corduroy_w_thumbnail, R.drawable.ic_texture_corduroy_w_base),
    CORDUROY_1(R.drawable.ic_texture_corduroy_1_thumbnail, R.drawable.ic_texture_corduroy_1_base),
    CORDUROY_2(R.drawable.ic_texture_corduroy_2_thumbnail, R.drawable.ic_texture_corduroy_2_base),
    FLEECE_1(R.drawable.ic_texture_fleece_1_thumbnail, R.drawable.ic_texture_fleece_1_base),
    FLEECE_2(R.drawable.ic_texture_fleece_2_thumbnail, R.drawable.ic_texture_fleece_2_base),
    FLEECE_3(R.drawable.ic_texture_fleece_3_thumbnail, R.drawable.ic_texture_fleece_3_base),
    FLEECE_4(R.drawable.ic_texture_fleece_4_thumbnail, R.drawable.ic_texture_fleece_4_base),
    FLEECE_5(R.drawable.ic_texture_fleece_5_thumbnail, R.drawable.ic_texture_fleece_5_base),
    FLEECE_6(R.drawable.ic_texture_fleece_6_thumbnail, R.drawable.ic_texture_fleece_6_base);

    /** The texture id the editor stores and matches: the constant's name. */
    val id: String get() = name

    companion object {
        /**
         * Same order as declaration, NONE first; keep in step with the constants above.
         */
        fun getAllTextures(): Array<Texture> {
            // A new array on each call with 19 entries, NONE at index 0 through FLEECE_6 at 18; a
            // position here equals ordinal only while this list and the declarations stay in the
            // same order.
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
                SILK,
                CORDUROY_W, CORDUROY_1, CORDUROY_2, FLEECE_1, FLEECE_2, FLEECE_3, FLEECE_4, FLEECE_5, FLEECE_6
            )
        }
    }
}
