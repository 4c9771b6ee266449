/*
 * Draws a bottom navigation bar that shows one icon-and-label item per tab and passes taps back to
 * the caller. MainBottomBar wraps a fixed-height row in an animated visibility block and, for each
 * tab, picks the selected or unselected icon by comparing the tab with currentTab before handing
 * rendering to TabItem. TabItem stacks the icon above the label and darkens the label when
 * selected. A preview renders two TabItems with the same row styling.
 */
package com.elrivik.zepeto.compose

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrivik.zepeto.R
import com.elrivik.zepeto.core.designsystem.KnyImage
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.core.designsystem.ext.clickable

import kotlinx.collections.immutable.ImmutableList

/**
 * currentTab may be null, in which case no tab compares equal and every item shows its unselected
 * icon and lighter label.
 */
@Composable
fun MainBottomBar(
    visible: Boolean,
    tabs: ImmutableList<MainTab>,
    currentTab: MainTab?,
    onTabSelected: (MainTab) -> Unit,
) {
    // Slides in from and out to its own height below the bottom edge
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn() + slideIn(
            initialOffset = remember { { IntOffset(0, it.height) } }),
        exit = fadeOut() + slideOut(targetOffset = remember { { IntOffset(0, it.height) } })
    ) {
        // Every item is top-aligned in a 56dp strip, and SpaceAround gives each item equal space
        // on both sides.
        Row(
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(KnyColor.white)
                .border(1.dp, KnyColor.gray10),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top,
        ) {
            // Selection uses equality with currentTab, so any tabs equal to it all render as
            // selected. The click lambda is remembered per onTabSelected and tab pair, so its
            // identity stays the same across recompositions until one of those changes.
            tabs.forEach { tab ->
                TabItem(
                    iconRes = if (tab == currentTab) tab.selectedIconRes else tab.unSelectedIconRes,
                    title = stringResource(tab.titleRes),
                    selected = tab == currentTab,
                    onClick = remember(onTabSelected, tab) {
                        {
                            onTabSelected(tab)
                        }
                    }
                )
            }
        }
    }
}

@Composable
@Preview
private fun PrevTabItem() {
    Surface(
        Modifier
            .background(Color.White)
            .padding(10.dp)
    ) {
        // This row repeats the row styling in MainBottomBar, so the preview matches the real bar.
        Row(
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(KnyColor.white)
                .border(1.dp, KnyColor.gray10),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top,
        ) {
            // One unselected and one selected item sit side by side, so both icon states and label
            // colors can be compared.
            TabItem(R.drawable.ic_tabbar_home_n, stringResource(id = R.string.emoji), false) {}
            TabItem(R.drawable.ic_tabbar_my_sel, stringResource(id = R.string.title_keychain), true) {}
        }
    }
}

@Composable
fun TabItem(
    @DrawableRes iconRes: Int,
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The wrapper is rebuilt only when a different onClick reference arrives.
    val onClickCached = remember(onClick) {
        { onClick() }
    }
    Column(
        Modifier
            .padding(vertical = 4.dp)
            .clickable(onClick = onClickCached),
        verticalArrangement = Arrangement.Absolute.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null content description is passed for the icon.
        KnyImage(
            iconRes, null,
            Modifier
                .padding(top = 4.dp)
                .size(24.dp)
        )
        // The label is drawn at 9sp bold, using gray100 when selected and gray30 otherwise.
        KnyText(
            title,
            if (selected) KnyColor.gray100 else KnyColor.gray30,
            9.sp,
            modifier = Modifier.padding(bottom = 1.dp),
            typeface = KnyTypeface.BOLD,
        )
    }
}
