/*
 * Lays out a top bar as one horizontal row of two left-arrow icons, both tinted gray50, centred
 * vertically and packed at the start. The caller's modifier sizes and places the row.
 */
package com.elrivik.zepeto.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.elrivik.zepeto.core.designsystem.KnyImage
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.resource.R

@Composable
fun KnyTopNavigationBar(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        KnyImage(
            image = R.drawable.ic_arrow_left,
            color = KnyColor.gray50,
        )
        KnyImage(
            image = R.drawable.ic_arrow_left,
            color = KnyColor.gray50,
        )
    }
}

/**
 * The preview draws the bar with its default modifier on a background, so the gray icons can be
 * seen.
 */
@Preview(
    showBackground = true,
)
@Composable
fun PreviewKnyTopNavigationBar() {
    KnyTopNavigationBar()
}
