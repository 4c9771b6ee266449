package com.elrivik.zepeto.make_detail.model.enums

import androidx.annotation.StringRes
import com.elrivik.zepeto.resource.R

/**
 * Sticker tabs in display order. MY and RECENT come from the database; the others are bundled
 * `stk_*` drawables grouped by the same name prefixes as StickerRepository's category map.
 */
enum class StickerCategory(@StringRes val displayNameResId: Int, val prefixes: List<String> = emptyList()) {
    MY(R.string.sticker_category_my),
    RECENT(R.string.sticker_category_recent),
    BUTTON(R.string.sticker_category_button, listOf("stk_btn")),
    PEOPLE(R.string.sticker_category_people, listOf("stk_ppl")),
    ANIMALS(R.string.sticker_category_animals, listOf("stk_ann")),
    FOOD(R.string.sticker_category_food, listOf("stk_fnd")),
    ART(R.string.sticker_category_art, listOf("stk_art")),
    ZIPPER(R.string.sticker_category_zipper, listOf("stk_zip_slider", "stk_zip_silder", "stk_zip_chain")),
    CUBIC(R.string.sticker_category_cubic, listOf("stk_cubic")),
    OBJECT(R.string.sticker_category_object, listOf("stk_obj")),
    FLAG(R.string.sticker_category_flag, listOf("stk_flg")),
    HALLOWEEN(R.string.sticker_category_halloween, listOf("stk_hne")),
}
