/*
 * Wraps Material 3 Text so callers pick a KnyTypeface rather than a FontFamily; every other
 * argument is passed straight through.
 */
package com.elrivik.zepeto.core.designsystem

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * color and fontSize have no defaults, so each call must set them; by default text is NORMAL, has
 * no line limit and is clipped.
 */
@Composable
fun KnyText(
    text: String,
    color: Color,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
    typeface: KnyTypeface = KnyTypeface.NORMAL,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    lineHeight: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontFamily = typeface.fontFamily,
        lineHeight = lineHeight,
        overflow = overflow,
        maxLines = maxLines,
        textAlign = textAlign,
    )
}
