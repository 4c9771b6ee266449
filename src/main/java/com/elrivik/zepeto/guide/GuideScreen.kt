/*
 * Renders the guide screen with Jetpack Compose. GuideScreen reads the guide models from a
 * Hilt-provided view model and passes them, with the caller's navigation callback, to
 * GuideContent. GuideContent stacks a title above a lazy list of cards. Each card maps its
 * GuideModel subtype to a GuideType when tapped, so which screen opens next is left to the caller.
 * The previews pass GuideContent a fixed list and skip the view model.
 */
package com.elrivik.zepeto.guide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.elrivik.zepeto.core.common.enums.GuideType
import com.elrivik.zepeto.core.designsystem.KnyImage
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.core.designsystem.ext.bounceClickable
import com.elrivik.zepeto.guide.model.GuideModel
import com.elrivik.zepeto.resource.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Draws one card as an image over a text block. The image clips only its top corners and the text
 * block fills only its bottom corners, so together they read as a single white card with 18dp
 * rounded corners.
 */
@Composable
private fun GuideCard(
    model: GuideModel,
    onGuideClicked: (GuideType) -> Unit
) {
    // The 20dp horizontal padding comes before bounceClickable, so the side margins stay outside
    // the tappable and bouncing area.
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .bounceClickable(
                onClick = {
                    val type = when (model) {
                        is GuideModel.HowToUseApp -> GuideType.HowToUseApp
                        is GuideModel.HowToSellItems -> GuideType.HowToSellItems
                    }

                    onGuideClicked(type)
                }
            )
            .background(
                color = KnyColor.white,
                shape = RoundedCornerShape(18.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null contentDescription makes the image decorative for accessibility services. Its
        // height is fixed at 160dp whatever the image's aspect ratio.
        KnyImage(
            image = model.resId,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    shape = RoundedCornerShape(
                        topStart = 18.dp,
                        topEnd = 18.dp
                    )
                )
                .height(160.dp)
        )

        Column(
            modifier = Modifier
                .background(
                    color = KnyColor.white,
                    shape = RoundedCornerShape(
                        bottomStart = 18.dp,
                        bottomEnd = 18.dp
                    )
                )
                .padding(horizontal = 18.dp)
                .padding(
                    top = 18.dp,
                    bottom = 24.dp
                ),
            verticalArrangement = Arrangement.Absolute.spacedBy(
                space = 6.dp
            ),
            horizontalAlignment = Alignment.Start
        ) {
            // The background is applied before the padding, so the gray10 chip extends 6dp
            // sideways and 2dp vertically around the label text.
            KnyText(
                text = stringResource(
                    id = model.labelRes
                ),
                modifier = Modifier
                    .background(
                        color = KnyColor.gray10,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                color = KnyColor.gray100,
                fontSize = 9.sp,
                typeface = KnyTypeface.BOLD,
            )

            KnyText(
                text = stringResource(
                    id = model.titleRes
                ),
                color = KnyColor.gray100,
                fontSize = 16.sp,
                typeface = KnyTypeface.BOLD,
            )

            KnyText(
                text = stringResource(
                    id = model.contentRes
                ),
                color = KnyColor.gray60,
                fontSize = 11.sp
            )
        }
    }
}


/**
 * Applies the scaffold's padding once at the top, so the title and the list both sit inside it.
 */
@Composable
private fun GuideContent(
    paddingValues: PaddingValues,
    guides: ImmutableList<GuideModel>,
    onGuideClicked: (GuideType) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GuideTitle()

        GuideList(
            guides = guides,
            onGuideClicked = onGuideClicked
        )
    }
}

@Composable
private fun GuideList(guides: ImmutableList<GuideModel>, onGuideClicked: (GuideType) -> Unit) {
    // The 48dp bottom content padding lets the last card scroll clear of the screen's bottom edge.
    // Spacing between cards is 18dp.
    LazyColumn(
        contentPadding = PaddingValues(bottom = 48.dp),
        verticalArrangement = Arrangement.Absolute.spacedBy(18.dp)
    ) {
        // Each model becomes its own lazy item, in list order. With two models there are two items
        // and one 18dp gap between them.
        guides.forEach {
            item {
                GuideCard(
                    model = it,
                    onGuideClicked = onGuideClicked
                )
            }
        }
    }
}

/**
 * Entry point used by navigation. The view model defaults to the Hilt-scoped instance, and
 * navigateGuideDetail receives the GuideType of the tapped card.
 */
@Composable
fun GuideScreen(
    innerPadding: PaddingValues,
    viewModel: GuideViewModel = hiltViewModel(),
    navigateGuideDetail: (GuideType) -> Unit
) {
    val guides = viewModel.guides

    GuideContent(
        paddingValues = innerPadding,
        guides = guides,
        onGuideClicked = navigateGuideDetail
    )
}

/**
 * Full-width screen heading. The 20dp horizontal padding lines it up with the cards' side margins.
 */
@Composable
private fun GuideTitle() {
    KnyText(
        text = stringResource(
            id = R.string.menu_guide
        ),
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 13.dp)
            .fillMaxWidth(),
        color = KnyColor.gray100,
        fontSize = 20.sp,
        typeface = KnyTypeface.BOLD,
    )
}

//══════════════════════════════════════════════════════════════
// PREVIEW
//══════════════════════════════════════════════════════════════

@Preview
@Composable
private fun PrevGuideCard() {
    // Previews a single card with a default HowToUseApp model. The click handler does nothing.
    GuideCard(
        model = GuideModel.HowToUseApp(),
        onGuideClicked = {}
    )
}

@Preview
@Composable
private fun PrevGuideScreen() {
    // Previews the whole screen with one model of each subtype and no padding, so no view model or
    // Hilt setup is needed.
    GuideContent(
        paddingValues = PaddingValues(),
        guides = persistentListOf(
            GuideModel.HowToUseApp(),
            GuideModel.HowToSellItems()
        ),
        onGuideClicked = {}
    )
}
