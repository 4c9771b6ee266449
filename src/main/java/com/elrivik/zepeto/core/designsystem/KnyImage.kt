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
    color: Color?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Crop,
    alpha: Float = 1f
) {
    // A null color leaves the drawable untinted. Otherwise every opaque pixel is painted in this
    // color.
    val colorFilter = color?.let {
        ColorFilter.tint(color)
    }
    // contentDescription is null, so accessibility services skip the image.
    AsyncImage(
        model = image,
        contentDescription = null,
        modifier = modifier,
        alignment = alignment,
        contentScale = scale,
        alpha = alpha,
        colorFilter = colorFilter
    )
}
