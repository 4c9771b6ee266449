/*
 * Holds three Compose font families, each wrapping a single bundled font resource, for light,
 * regular and bold text.
 */
package com.elrivik.zepeto.core.designsystem.config

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.elrivik.zepeto.resource.R

object TypefaceConfig {
  val light = FontFamily(Font(R.font.pretendard_light))

  val normal = FontFamily(Font(R.font.pretendard_regular))

  val bold = FontFamily(Font(R.font.pretendard_bold))
}
