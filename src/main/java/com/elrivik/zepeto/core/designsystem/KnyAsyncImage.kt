package com.elrivik.zepeto.core.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

// Like KnyImage, but for any model Coil loads (files, uris); no tint, no content description.
@Composable
fun KnyAsyncImage(
    model: Any?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale,
) {
    AsyncImage(
        model = model,
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale,
    )
}
