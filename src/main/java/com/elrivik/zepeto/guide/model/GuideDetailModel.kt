/*
 * Describes one guide detail entry as Android resource ids for an image, tooltip, action titles
 * and content; the sealed base lets consumers handle both entry kinds exhaustively.
 */
package com.elrivik.zepeto.guide.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Only contentRes is non-null, so consumers must handle null for every other resource.
 */
sealed class GuideDetailModel(
    @DrawableRes open val resId: Int?,
    @StringRes open val tooltipRes: Int?,
    @StringRes open val actionTitleRes: Int?,
    @StringRes open val subActionTitleRes: Int?,
    @StringRes open val contentRes: Int,
) {
    data class HowToUseAppDetail(
        override val resId: Int?,
        override val tooltipRes: Int? = null,
        override val actionTitleRes: Int? = null,
        override val subActionTitleRes: Int? = null,
        override val contentRes: Int,
    ) : GuideDetailModel(resId, tooltipRes, actionTitleRes, subActionTitleRes, contentRes)

    /**
     * warningRes exists only here, so reading it needs a smart cast to this subtype.
     */
    data class HowToSellItemDetail(
        override val resId: Int?,
        val warningRes: Int? = null,
        override val tooltipRes: Int? = null,
        override val actionTitleRes: Int? = null,
        override val subActionTitleRes: Int? = null,
        override val contentRes: Int,
    ) : GuideDetailModel(resId, tooltipRes, actionTitleRes, subActionTitleRes, contentRes)
}
