/*
 * Defines the guide entries as a closed set of two variants. Each carries drawable and string
 * resource ids plus a list of detail models, and every value has a default, so a bare constructor
 * call gives a complete entry.
 */
package com.elrivik.zepeto.guide.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.elrivik.zepeto.resource.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Both subclasses override every property and pass the same values back to this constructor, so
 * reading through the base type or the variant gives identical results.
 */
sealed class GuideModel(
    @DrawableRes
    open val resId: Int,
    @StringRes
    open val labelRes: Int,
    @StringRes
    open val titleRes: Int,
    @StringRes
    open val contentRes: Int,
    open val details: ImmutableList<GuideDetailModel> = persistentListOf(),
) {
    /**
     * Narrows details to HowToSellItemDetail. getHowToSellItems runs each time this class is built
     * without a details argument.
     */
    data class HowToSellItems(
        override val resId: Int = R.drawable.img_how_to_sell,
        override val labelRes: Int = R.string.how_to_sell_items,
        override val titleRes: Int = R.string.selling_created_items,
        override val contentRes: Int = R.string.release_items,
        override val details: ImmutableList<GuideDetailModel.HowToSellItemDetail> = getHowToSellItems(),
    ) : GuideModel(resId, labelRes, titleRes, contentRes, details)

    /**
     * Narrows details to HowToUseAppDetail, with the default list taken from
     * getHowToUseAppDetails.
     */
    data class HowToUseApp(
        override val resId: Int = R.drawable.img_how_to_use,
        override val labelRes: Int = R.string.how_to_use_the_app,
        override val titleRes: Int = R.string.create_items_easily,
        override val contentRes: Int = R.string.create_unique_items,
        override val details: ImmutableList<GuideDetailModel.HowToUseAppDetail> = getHowToUseAppDetails(),
    ) : GuideModel(resId, labelRes, titleRes, contentRes, details)
}
