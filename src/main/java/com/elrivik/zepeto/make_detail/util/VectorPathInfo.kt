/*
 * Pairs a Compose Path with its viewport width and height.
 */
package com.elrivik.zepeto.make_detail.util

import androidx.compose.ui.graphics.Path

data class VectorPathInfo(
    val path: Path,
    val viewportWidth: Float,
    val viewportHeight: Float
)
