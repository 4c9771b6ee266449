/*
 * Picks a badge style: Solid, or Line, which carries its outline color.
 */
package com.elrivik.zepeto.core.designsystem

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

sealed class KnyBoxBadgeType {
    @Stable
    data object Solid : KnyBoxBadgeType()

    @Stable
    data class Line(
        val lineColor: Color
    ) : KnyBoxBadgeType()
}
