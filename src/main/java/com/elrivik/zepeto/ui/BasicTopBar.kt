/*
 * Draws a full-width white top bar with a 24dp icon pinned to the start edge and a bold title in
 * the middle. A tap anywhere inside the padded bar, not only on the icon, calls onClick.
 */
package com.elrivik.zepeto.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrivik.zepeto.core.designsystem.KnyImage
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.core.designsystem.ext.clickable
import com.elrivik.zepeto.resource.R

@Composable
fun BasicTopBar(
    title: String,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
) {
    // Modifier order matters: clickable comes after padding, so the 18dp and 8dp insets are
    // outside the touch area, while the white background still fills them.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(KnyColor.white)
            .padding(horizontal = 18.dp, vertical = 8.dp)
            .clickable(onClick = { onClick() }),
        contentAlignment = Alignment.TopStart
    ) {
        KnyImage(icon, KnyColor.gray100, modifier = Modifier
            .size(24.dp)
            .align(Alignment.CenterStart))

        // The title is aligned to the Box center instead of being placed after the icon, so it
        // stays centered across the bar whatever the icon width.
        KnyText(text = title,
            color = KnyColor.gray100,
            fontSize = 15.sp,
            modifier = Modifier.align(Alignment.Center),
            typeface = KnyTypeface.BOLD
        )
    }
}

@Preview
@Composable
private fun PrevBasicTopBar() {
    BasicTopBar(
        title = "제목",
        icon = R.drawable.ic_close,
        onClick = { }
    )
}
