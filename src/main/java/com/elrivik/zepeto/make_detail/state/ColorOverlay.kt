/*
 * Holds a color for the part keyed by partKey, with neutral placement: zero offset, scale one,
 * rotation zero.
 */
package com.elrivik.zepeto.make_detail.state

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

data class ColorOverlay(
    override val id: String,
    val partKey: String,
    val color: Color,
) : Overlay {
    /**
     * Body properties are outside the data-class constructor, so equals, hashCode and copy ignore
     * them.
     */
    override var rotation: Float = 0f
        private set

    override val positionRatio: Offset = Offset.Zero

    override val scale: Float = 1f
}
