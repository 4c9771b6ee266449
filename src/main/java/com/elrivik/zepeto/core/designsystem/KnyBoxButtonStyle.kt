package com.elrivik.zepeto.core.designsystem

import androidx.compose.ui.graphics.Color
import com.elrivik.zepeto.core.designsystem.config.KnyColor

/**
 * Box button colours: Primary is filled indigo, Secondary is white (it sits on coloured banners).
 */
enum class KnyBoxButtonStyle(val backgroundColor: Color, val textColor: Color) {
    Primary(KnyColor.indigo60, KnyColor.white),
    Secondary(KnyColor.white, KnyColor.indigo60),
}
