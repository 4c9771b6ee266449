/*
 * Ties each app typeface to a FontFamily from TypefaceConfig, which KnyText passes on to Text.
 */
package com.elrivik.zepeto.core.designsystem

import androidx.compose.ui.text.font.FontFamily
import com.elrivik.zepeto.core.designsystem.config.TypefaceConfig

enum class KnyTypeface(val fontFamily: FontFamily) {
    NORMAL(TypefaceConfig.normal),
    BOLD(TypefaceConfig.bold),
}
