/*
 * Draws a full-width header bar on a gray100 background with a close button at the left edge, a
 * bold title in the middle and a check button at the right edge. The component holds no state:
 * each button only forwards its click to the matching callback the caller supplies.
 */
package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.resource.R
import com.elrivik.zepeto.ui.KnyIconButton

@Composable
fun BottomTitle(
    title: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // The Box's TopStart default is overridden by each child's own align modifier. Because of
    // this, the title is centered across the full bar width rather than in the space between the
    // two buttons.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(KnyColor.gray100),
        contentAlignment = Alignment.TopStart
    ) {
        // The close button is pinned to CenterStart and calls onDismiss. The confirm button
        // further down mirrors it at CenterEnd.
        KnyIconButton(
            padding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
            iconRes = R.drawable.ic_close,
            size = DpSize(24.dp, 24.dp),
            tint = KnyColor.gray40,
            modifier = Modifier.align(Alignment.CenterStart),
            onClick = onDismiss
        )

        KnyText(
            text = title,
            color = KnyColor.gray20,
            fontSize = 15.sp,
            modifier = Modifier.align(Alignment.Center),
            typeface = KnyTypeface.BOLD
        )

        KnyIconButton(
            padding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
            iconRes = R.drawable.ic_check,
            size = DpSize(24.dp, 24.dp),
            tint = KnyColor.gray40,
            modifier = Modifier.align(Alignment.CenterEnd),
            onClick = onConfirm
        )
    }
}
