/*
 * Renders a pill-shaped tab chip. The selected flag decides the container and text colors. A row
 * holds an optional 16dp icon followed by a bold 13sp label. Taps go to the caller's onClick
 * through the project's clickable extension. Four previews show the selected and unselected
 * states, each with and without an icon.
 */
package com.elrivik.zepeto.core.designsystem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.core.designsystem.ext.clickable
import com.elrivik.zepeto.resource.R

@Composable
fun KnyTabBarChild(
    modifier: Modifier = Modifier,
    label: String,
    selected: Boolean,
    selectedBackground: Color = KnyColor.indigo60,
    selectedTextColor: Color = KnyColor.white,
    unselectedBackground: Color = KnyColor.white,
    unselectedTextColor: Color = KnyColor.gray100,
    @DrawableRes iconRes: Int? = null,
    onClick: () -> Unit,
) {

    // Both colors are picked again on each recomposition from selected; with the defaults,
    // selected gives an indigo60 fill with white text and unselected gives a white fill with
    // gray100 text.
    val containerColor = if (selected) selectedBackground else unselectedBackground
    val textColor = if (selected) selectedTextColor else unselectedTextColor

    // The background comes before padding, so the fill also covers the 18dp and 8dp insets; the
    // 100dp corner radius is larger than half the chip height, and Compose clamps it, which gives
    // fully round ends.
    Row(modifier = modifier
        .background(containerColor, shape = RoundedCornerShape(100.dp))
        .padding(horizontal = 18.dp, vertical = 8.dp)
        .clickable { onClick() },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Absolute.spacedBy(4.dp)) {
        // With no icon the row has one child, so the 4dp spacedBy gap never appears.
        if (iconRes != null) {
            // The contentDescription is null, so the label is the only readable text.
            KnyImage(
                image = iconRes,
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
        KnyText(
            label,
            color = textColor,
            fontSize = 13.sp,
            typeface = KnyTypeface.BOLD,
        )
    }
}

/**
 * The four previews cover each mix of selected state and icon.
 */
@Preview
@Composable private fun PrevSelectedKnyTabBarChild() {
    KnyTabBarChild(
        label = "Text",
        selected = true,
        onClick = {}
    )
}

@Preview
@Composable private fun PrevUnSelectedKnyTabBarChild() {
    KnyTabBarChild(
        label = "Text",
        selected = false,
        onClick = {}
    )
}

@Preview
@Composable private fun PrevSelectedIconKnyTabBarChild() {
    KnyTabBarChild(
        label = "Text",
        selected = true,
        iconRes = R.drawable.hot_colored,
        onClick = {}
    )
}

@Preview
@Composable private fun PrevUnSelectedIconKnyTabBarChild() {
    KnyTabBarChild(
        label = "Text",
        selected = false,
        iconRes = R.drawable.hot_colored,
        onClick = {}
    )
}
