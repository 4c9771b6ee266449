/*
 * Holds the measurements of one box-badge size preset; XSmall is the only preset, a 20 dp tall
 * badge with a 12 sp label.
 */
package com.elrivik.zepeto.core.designsystem

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

sealed class KnyBoxBadgeSize(
    val height: Dp,
    val radius: Dp,
    val horizontalPadding: Dp,
    val gap: Dp,
    val labelSize: TextUnit
) {
    data object XSmall : KnyBoxBadgeSize(
        height = 20.dp,
        radius = 6.dp,
        horizontalPadding = 8.dp,
        gap = 2.dp,
        labelSize = 12.sp
    )

}
