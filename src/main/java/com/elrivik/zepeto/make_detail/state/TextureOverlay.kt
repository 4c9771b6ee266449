/*
 * Ties an overlay id to a texture id for a given part key.
 */
package com.elrivik.zepeto.make_detail.state

import androidx.compose.ui.geometry.Offset

data class TextureOverlay(
    override val id: String,
    val partKey: String,
    val textureId: String,
) : Overlay {
    /**
     * These fixed values are not constructor parameters, so data-class equals, hashCode and copy
     * ignore them.
     */
    override val positionRatio: Offset = Offset.Zero
    override val scale: Float = 1f
    override val rotation: Float = 0f
}
