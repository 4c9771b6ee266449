/*
 * Shows a drawable resource through Coil's AsyncImage and can tint it with one color.
 */
package com.elrivik.zepeto.core.designsystem

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

@Composable
fun KnyImage(
    @DrawableRes image: Int,
    color: Color? = null,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Crop,
    alpha: Float = 1f,
    contentDescription: String? = null,
) {
    // A null color gives a null filter, so the drawable keeps its own colors. Otherwise tint
    // paints every non-transparent pixel in that color.
    val colorFilter = color?.let {
        ColorFilter.tint(color)
    }
    // With a null contentDescription, accessibility services skip the image.
    AsyncImage(
        model = image,
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = scale,
        alpha = alpha,
        colorFilter = colorFilter
    )
}
