package com.elrivik.zepeto.guide.model

import com.elrivik.zepeto.guide.model.GuideDetailModel.HowToSellItemDetail
import com.elrivik.zepeto.guide.model.GuideDetailModel.HowToUseAppDetail
import com.elrivik.zepeto.resource.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

// Pages of the app-usage guide, one step each, in reading order.
fun getHowToUseAppDetails(): ImmutableList<HowToUseAppDetail> = persistentListOf(
    HowToUseAppDetail(R.drawable.img_how_to_use_00, actionTitleRes = R.string.HOW_TO_USE_00_TITLE, contentRes = R.string.HOW_TO_USE_00_DESCRIPTION),
    HowToUseAppDetail(R.drawable.img_how_to_use_01, actionTitleRes = R.string.HOW_TO_USE_01_TITLE, contentRes = R.string.HOW_TO_USE_01_DESCRIPTION),
    HowToUseAppDetail(R.drawable.img_how_to_use_02, actionTitleRes = R.string.HOW_TO_USE_02_TITLE, contentRes = R.string.HOW_TO_USE_02_DESCRIPTION),
    HowToUseAppDetail(R.drawable.img_how_to_use_03, actionTitleRes = R.string.HOW_TO_USE_03_TITLE, contentRes = R.string.HOW_TO_USE_03_DESCRIPTION),
)

// Pages of the item-selling guide, in reading order.
fun getHowToSellItems(): ImmutableList<HowToSellItemDetail> = persistentListOf(
    HowToSellItemDetail(R.drawable.img_how_to_sell_00, actionTitleRes = R.string.HOW_TO_SELL_00_TITLE, contentRes = R.string.HOW_TO_SELL_00_DESCRIPTION),
    HowToSellItemDetail(R.drawable.img_how_to_sell_01, warningRes = R.string.HOW_TO_SELL_01_WARNING, actionTitleRes = R.string.HOW_TO_SELL_01_TITLE, contentRes = R.string.HOW_TO_SELL_01_DESCRIPTION),
    HowToSellItemDetail(R.drawable.img_how_to_sell_02, tooltipRes = R.string.HOW_TO_SELL_02_TOOLTIP, actionTitleRes = R.string.HOW_TO_SELL_02_TITLE, contentRes = R.string.HOW_TO_SELL_02_DESCRIPTION),
)
