/*
 * Draws a fixed-width popup listing three options (edit, save image, delete), each rendered by
 * OptionRow as a tinted icon beside a localized label.
 */
package com.example.my_contents

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrivik.zepeto.core.designsystem.KnyImage
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.resource.R

@Composable
fun ItemOptionPopup() {
    // Background comes before both paddings, so white fills the whole 200dp box, padding included;
    // rows get 200 - 14 - 16 = 170dp of width, spaced 10dp apart vertically.
    Column(
        modifier = Modifier
            .width(200.dp)
            .background(KnyColor.white)
            .padding(vertical = 12.dp)
            .padding(
                start = 14.dp,
                end = 16.dp
            ),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Rows appear top to bottom in call order; each passes only resources, so layout stays in
        // OptionRow.
        OptionRow(iconRes = R.drawable.ic_edit, labelRes = R.string.edit_1)
        OptionRow(iconRes = R.drawable.ic_download, labelRes = R.string.save_image)
        OptionRow(iconRes = R.drawable.ic_trash, labelRes = R.string.delete)
    }
}

/**
 * Caller modifiers are applied before fillMaxWidth, so they act on the row's outer box.
 */
@Composable
fun OptionRow(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 24dp icon plus 8dp spacing leaves 138dp for the label inside the popup's 170dp content
        // width.
        KnyImage(
            modifier = Modifier.size(24.dp),
            image = iconRes,
            color = KnyColor.black_a60
        )
        // The label string is resolved from labelRes on each composition.
        KnyText(
            text = stringResource(labelRes),
            fontSize = 16.sp,
            color = KnyColor.black_a87,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Renders the popup alone for the design-time preview.
 */
@Preview
@Composable
fun PrevItemOptionPopup() {
    ItemOptionPopup()
}
