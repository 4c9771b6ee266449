/*
 * Draws a touchable straight line whose length is its width and whose thickness is its height.
 * setPos turns a start and end point into position, width and rotation, and onDraw strokes along
 * the local x-axis, so rotation alone orients the segment. getTouchDistance measures hits in local
 * units, which TouchableUIElement converts to pixels and checks against its tolerance.
 */
package ly.img.android.pesdk.ui.layer

import android.graphics.Canvas
import android.graphics.Paint

import androidx.annotation.ColorInt
import androidx.annotation.MainThread
import androidx.core.content.res.ResourcesCompat

import kotlin.math.abs

import ly.img.android.PESDK
import ly.img.android.R
import ly.img.android.pesdk.backend.layer.TransformUILayer
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.utils.TransformedVector
import ly.img.android.pesdk.utils.VectorUtils

/**
 * This Element can draw a line
 *
 */
@MainThread
class LineUIElement @JvmOverloads constructor(
        @ColorInt var color: Int = ResourcesCompat.getColor(PESDK.getAppResource(), R.color.imgly_sprite_handle_line_color, PESDK.getAppContext().theme),
        thickness: Float = TransformUILayer.EDGE_THICKNESS
) : TouchableUIElement() {
    /**
     * Read from color on every access, so later writes to color change both the drawing and what
     * mainColor returns.
     */
    override val mainColor: Int get() = color


    /**
     * The pivot starts at the line's start point until setPos picks a vertical pivot; height and
     * stroke width use the same thickness times uiDensity.
     */
    init {
        pivotPoint[0] = 0f
        pivotPoint[1] = 0f
        height = thickness * uiDensity

        with(paint) {
            color = this@LineUIElement.color
            style = Paint.Style.STROKE
            strokeWidth = thickness * uiDensity
        }
    }

    override fun getTouchDistance(vectorPos: TransformedVector): Float {
        val vec = TransformedVector.obtain()
        vec.updateTransformation(localTransformation)
        vec.setDestination(vectorPos.sourcePositionX,
                vectorPos.sourcePositionY)
        // edge is positive only when the pixel tolerance is longer than the line; after butMin(0f)
        // it pads both ends of the horizontal opening.
        val edge = TOUCH_TOLERANCE_IN_DP * uiDensity - width
        val right = width + edge.butMin(0f)
        // Inside the opening, the distance is how far local y lies outside the band from 0 to
        // height: with height 4, y = 7 gives abs(2 - 7) - 2 = 3.
        val inOpeningX = vec.sourcePositionX >= -edge.butMin(0f)
                && vec.sourcePositionX <= right
        // Set the distance to a huge one even when the element is closer when the touch is outside the interactable opening
        val distance: Float = if (inOpeningX) {
            (abs(height / 2f - vec.sourcePositionY) - height / 2f).butMin(0f)
        } else {
            Float.MAX_VALUE
        }
        vec.recycle()
        return distance
    }

    override fun getWidth(): Float {
        return super.getWidth()
    }

    override fun onDraw(canvas: Canvas) {
        // Reapplied on each draw so later writes to color take effect.
        paint.color = color
        canvas.drawLine(
                0f, 0f, width, 0f, paint
        )
    }

    enum class ThicknessDirection {
        TOP, CENTER, BOTTOM
    }

    /**
     * Sets the position from the start point to the end point.
     */
    fun setPos(x: Float, y: Float, endX: Float, endY: Float, edge: ThicknessDirection) {
        this.x = x
        // Offset and pivot follow the edge together: with height 4, CENTER shifts y by 2 with
        // pivot 0.5, BOTTOM by 4 with pivot 1.
        this.y = y + when (edge) {
            ThicknessDirection.TOP -> 0f
            ThicknessDirection.CENTER -> height / 2f
            ThicknessDirection.BOTTOM -> height
        }
        pivotPoint[1] = when (edge) {
            ThicknessDirection.TOP -> 0f
            ThicknessDirection.CENTER -> 0.5f
            ThicknessDirection.BOTTOM -> 1f
        }
        width = VectorUtils.distance(x, y, endX, endY)
        rotation = VectorUtils.getAngle(x, y, endX, endY) + 180
    }

    override fun setWidth(width: Float) {
        super.setWidth(width)
    }
}
