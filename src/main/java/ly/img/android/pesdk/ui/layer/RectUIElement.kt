/*
 * Draws an unfilled rectangle pivoted at its center and answers touches with a plain
 * inside-or-outside test. getTouchDistance builds a pooled MultiRect around x and y and returns 0
 * when the caller's source position lies in it, otherwise Float.MAX_VALUE.
 */
package ly.img.android.pesdk.ui.layer

import android.graphics.Canvas
import android.graphics.Paint

import androidx.annotation.MainThread

import ly.img.android.pesdk.backend.layer.TransformUILayer
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.utils.TransformedVector

/**
 * This Element draws a rectangle.
 *
 */
@MainThread
class RectUIElement : TouchableUIElement() {
    init {
        with(relativePivot) {
            this[0] = 0.5f
            this[1] = 0.5f
        }
        with(paint) {
            color = TransformUILayer.LINE_COLOR
            style = Paint.Style.STROKE
            strokeWidth = TransformUILayer.EDGE_THICKNESS * uiDensity
        }
    }

    override val mainColor: Int get() = paint.color

    override fun getTouchDistance(vectorPos: TransformedVector): Float {
        // Each side reaches a full width or height away from x or y, after butMin with the pixel
        // tolerance, so the box spans twice the element's size.
        val rect = MultiRect.obtain(x - width.butMin(TOUCH_TOLERANCE_IN_DP * uiDensity),
                y - height.butMin(TOUCH_TOLERANCE_IN_DP * uiDensity),
                x + width.butMin(TOUCH_TOLERANCE_IN_DP * uiDensity),
                y + height.butMin(TOUCH_TOLERANCE_IN_DP * uiDensity))
        val returnValue = if (rect.contains(vectorPos.sourcePositionX, vectorPos.sourcePositionY))
            0f else Float.MAX_VALUE
        rect.recycle()

        return returnValue
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(
                0f, 0f, width, height, paint
        )
    }
}
