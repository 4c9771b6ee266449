/*
 * Adds a shadow modifier that paints a filled copy of a shape beneath the content, using an
 * Android blur mask for the soft edge.
 */
package com.elrivik.zepeto.ui.ext

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.Dp

// Draws shape, grown by spread on every side and moved down by offsetY, blurred by blur, behind
// the content.
fun Modifier.dropShadow(
    shape: Shape,
    color: Color,
    blur: Dp,
    offsetY: Dp,
    spread: Dp,
): Modifier = drawBehind {
    val spreadPx = spread.toPx()
    // The outline is built at the grown size, so a 100x40px box with a 4px spread becomes 108x48.
    val outline = shape.createOutline(
        Size(size.width + spreadPx * 2, size.height + spreadPx * 2), layoutDirection, this
    )
    val paint = Paint().also {
        it.color = color
        // A blur of zero skips the mask filter and leaves a sharp-edged shape.
        if (blur.toPx() > 0f) {
            it.asFrameworkPaint().maskFilter = BlurMaskFilter(blur.toPx(), BlurMaskFilter.Blur.NORMAL)
        }
    }
    drawIntoCanvas { canvas ->
        canvas.save()
        // Shifting by minus the spread centres the grown outline on the content, and offsetY then
        // moves it down; with spread 4px and offsetY 2px the outline starts at (-4, -2).
        canvas.translate(-spreadPx, offsetY.toPx() - spreadPx)
        canvas.drawOutline(outline, paint)
        // Restoring the canvas keeps the translation from affecting any later drawing.
        canvas.restore()
    }
}
