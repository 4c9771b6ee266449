/*
 * Two box button sizes, each pairing horizontal and vertical padding with a text size; Medium is
 * larger in all three.
 */
package com.elrivik.zepeto.core.designsystem

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

enum class KnyBoxButtonSize(val padding: PaddingValues, val textSize: TextUnit) {
    Small(PaddingValues(14.dp, 7.5.dp), 12.sp),
    Medium(PaddingValues(25.dp, 12.dp), 14.sp);
}
