/*
 * Shows the detail page of an in-app guide chosen by a guide type. GuideDetailRoute turns the
 * GuideType into a GuideModel and passes it to GuideDetailScreen. That screen places a back-arrow
 * top bar above a title and a scrolling list. Each entry in the model's details becomes one card,
 * whose optional parts appear only when their resource ids are non-null. The back callback passes
 * unchanged from the route down to the top bar.
 */
package com.elrivik.zepeto.guide.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrivik.zepeto.core.common.enums.GuideType
import com.elrivik.zepeto.core.designsystem.KnyImage
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.core.designsystem.ext.clickable
import com.elrivik.zepeto.guide.model.GuideDetailModel
import com.elrivik.zepeto.guide.model.GuideModel
import com.elrivik.zepeto.resource.R

import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun GuideDetailRoute(
    guideType: GuideType,
    onClickBack: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(KnyColor.white),
        contentAlignment = Alignment.TopStart
    ) {
        // The when has no else branch, so a new GuideType value without a matching GuideModel
        // fails to compile here instead of falling back to a default guide.
        val guide: GuideModel = when (guideType) {
            GuideType.HowToUseApp -> GuideModel.HowToUseApp()
            GuideType.HowToSellItems -> GuideModel.HowToSellItems()
        }

        GuideDetailScreen(guide, onClickBack)
    }
}

@Composable
internal fun GuideDetailScreen(
    guide: GuideModel,
    onClickBack: () -> Unit
) {
    // statusBarsPadding keeps the top bar below the system status bar, and innerPadding then moves
    // the content below the top bar.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .background(KnyColor.white),
        topBar = { GuideDetailTopBar(onClickBack) }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .background(KnyColor.white),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            GuideTitle(stringResource(guide.titleRes))
            GuideDetailList(guide.details)
        }
    }
}

@Composable
internal fun GuideTitle(title: String) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        KnyText(
            text = title,
            color = KnyColor.gray100,
            fontSize = 20.sp,
            modifier = Modifier.padding(20.dp),
            typeface = KnyTypeface.BOLD
        )
    }
}

@Composable
internal fun GuideDetailList(guideDetails: ImmutableList<GuideDetailModel>) {
    // fillMaxSize inside the Column gives the list the height left under the title, so the list
    // scrolls while the title stays put. Items are 32dp apart, with no gap before the first item
    // or after the last.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(KnyColor.white),
        verticalArrangement = Arrangement.spacedBy(32.dp)
    ) {
        // Items get no keys, so each card is identified only by its position in the list.
        guideDetails.forEach { guideDetail ->
            item {
                GuideDetailCard(guideDetail)
            }
        }
    }
}

@Composable
internal fun GuideDetailCard(
    detail: GuideDetailModel
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .background(KnyColor.white),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Parts render in this order: action title, warning, content, tooltip, image. Only the
        // content is required, and spacedBy adds its 6dp gap only between parts that are actually
        // shown.
        detail.actionTitleRes?.let {
            KnyText(
                text = stringResource(it),
                color = KnyColor.gray100,
                fontSize = 18.sp,
                typeface = KnyTypeface.BOLD,
            )
        }

        // Only HowToSellItemDetail has warningRes, so the smart cast is needed to read it, and
        // other detail kinds never show a warning.
        if (detail is GuideDetailModel.HowToSellItemDetail) {
            detail.warningRes?.let {
                KnyText(
                    text = stringResource(it),
                    color = KnyColor.red50,
                    fontSize = 12.sp,
                )
            }
        }

        KnyText(
            text = stringResource(detail.contentRes),
            color = KnyColor.gray60,
            fontSize = 12.sp,
        )

        detail.tooltipRes?.let {
            KnyText(
                text = stringResource(it),
                color = KnyColor.indigo60,
                fontSize = 12.sp,
            )
        }

        // Below a shown image's part above, the gap is 16dp: the 6dp spacing plus this 10dp top
        // padding.
        detail.resId?.let {
            KnyImage(
                image = it,
                color = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
            )
        }
    }
}

@Composable
internal fun GuideDetailTopBar(
    onClickBack: () -> Unit
) {
    // The whole 48dp bar is clickable, not only the arrow, so a tap anywhere on it calls
    // onClickBack.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(KnyColor.white)
            .clickable(onClick = onClickBack)
            // Bottom divider line
            .drawBehind {
                val strokeWidth = 1.dp.toPx()
                // The 1dp stroke is centred half a stroke above the bottom edge so it lies fully
                // inside the bar. For example, at 2x density a 96px bar gives a 2px stroke at y =
                // 95px, covering 94 to 96px.
                val y = size.height - strokeWidth / 2
                drawLine(
                    color = KnyColor.gray10,
                    start = Offset(0f, y),
                    end = Offset(size.width, y),
                    strokeWidth = strokeWidth
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The 12dp vertical padding on each side plus the 24dp icon add up to the bar's 48dp
        // height.
        KnyImage(
            image = R.drawable.ic_arrow_left,
            color = KnyColor.gray100,
            modifier = Modifier
                .padding(horizontal = 18.dp, vertical = 12.dp)
                .size(24.dp)
        )
    }
}

@Preview
@Composable
private fun PrevGuideDetailScreen() {
    GuideDetailScreen(GuideModel.HowToUseApp()) {}
}
