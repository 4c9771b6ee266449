/*
 * Draws a clickable icon inside a box: the outer box applies spacing, an optional background and
 * the click handler, while the inner image gets its own padding and fixed size, with a preview
 * showing one configuration.
 */
package com.elrivik.zepeto.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.elrivik.zepeto.core.designsystem.KnyImage
import com.elrivik.zepeto.core.designsystem.ext.clickable
import com.elrivik.zepeto.resource.R

@Composable
fun KnyIconButton(
    padding: PaddingValues = PaddingValues(),
    @DrawableRes iconRes: Int,
    size: DpSize,
    backgroundColor: Color? = null,
    contentPadding: PaddingValues = PaddingValues(),
    tint: Color? = null,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // contentPadding comes before background and clickable, so that outer band is neither filled
    // nor clickable; a null backgroundColor becomes Transparent.
    Box(
        modifier = modifier
            .padding(contentPadding)
            .background(backgroundColor ?: Color.Transparent)
            .clickable(onClick = { onClick() }),
        contentAlignment = Alignment.TopStart,
    ) {
        // Padding precedes width and height, so size sets the icon's drawn area and padding adds
        // space around it, enlarging the filled, clickable box.
        KnyImage(
            image = iconRes,
            color = tint,
            modifier = Modifier
                .padding(padding)
                .width(size.width)
                .height(size.height),
        )
    }
}

@Preview
@Composable
fun KnyIconButtonPreview() {
    // Traced: a 24dp icon plus 8dp padding per side gives a 40dp gray clickable square, and 4dp
    // contentPadding per side makes the whole button 48dp.
    KnyIconButton(
        padding = PaddingValues(8.dp),
        iconRes = R.drawable.ic_close,
        size = DpSize(24.dp, 24.dp),
        backgroundColor = Color.LightGray,
        contentPadding = PaddingValues(4.dp),
        tint = Color.Black,
        onClick = {},
    )
}
