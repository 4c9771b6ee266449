/*
 * Draws an analog clock face on a fixed 1024 by 1024 canvas, showing the hour and minute at which
 * the sticker was created. The constructor colors go into three paints: circle fill, circle
 * outline and hands. draw() rotates two upward points about the center, joins them through the
 * center into one path, then paints fill, outline and hands in that order so the hands lie on top.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import java.util.Calendar
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.smart.SmartSticker

/**
 * This [SmartSticker] implementation shows the current time in a analog clock implementation
 *.
 * @constructor
 *
 * @param context The android [Context]
 * @param lineColor The color of the clock hands
 * @param circleColor The color of the circle
 * @param circleOutlineColor The color of the outline of the circle
 */
open class SmartTimeClockSticker(
    context: Context, lineColor: Int, circleColor: Int, circleOutlineColor: Int
) : SmartSticker(context) {

    private val circleOutlinePaint = Paint().apply {
        isAntiAlias = true
        color = circleOutlineColor
        style = Paint.Style.STROKE
        strokeWidth = OUTLINE_WIDTH
    }
    private val circlePaint = Paint().apply {
        isAntiAlias = true
        color = circleColor
        style = Paint.Style.FILL
    }
    private val linePaint = Paint().apply {
        isAntiAlias = true
        color = lineColor
        style = Paint.Style.STROKE
        strokeWidth = LINE_WIDTH
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.BEVEL
    }
    /**
     * Read once at construction, so every draw shows that same time; HOUR is on the 12-hour scale,
     * 0 to 11.
     */
    private val date: Calendar = Calendar.getInstance()
    private val hours: Int = date.get(Calendar.HOUR)
    private val minutes: Int = date.get(Calendar.MINUTE)

    override fun calculateSize(): ImageSize {
        return ImageSize(1024, 1024)
    }

    override fun draw(canvas: Canvas) {
        val hoursCoords = floatArrayOf(
            CENTER_X, CENTER_Y - HOUR_LINE_LENGTH
        )

        val minutesCoords = floatArrayOf(
            CENTER_X, CENTER_Y - MINUTE_LINE_LENGTH
        )

        // Each hour is 30 degrees and each minute 6 degrees, so at 3:45 the hour point turns 90
        // degrees and the minute point 270.
        val hoursTransformation = Transformation.obtain().apply {
            setRotate(hours * 360F / 12, CENTER_X, CENTER_Y)
        }

        val minutesTransformation = Transformation.obtain().apply {
            setRotate(minutes * 360F / 60, CENTER_X, CENTER_Y)
        }
        hoursTransformation.mapPoints(hoursCoords)
        hoursTransformation.recycle()

        minutesTransformation.mapPoints(minutesCoords)
        minutesTransformation.recycle()

        // One path runs from the hour tip through the center to the minute tip, so both hands are
        // stroked together and meet in a single bevel join.
        val pathCoords = Path().apply {
            moveTo(hoursCoords[0], hoursCoords[1])
            lineTo(CENTER_X, CENTER_Y)
            lineTo(minutesCoords[0], minutesCoords[1])
        }
        val path = pathCoords

        // The fill goes first so that the outline stroke covers its edge.
        canvas.drawCircle(CENTER_X, CENTER_Y, RADIUS, circlePaint)
        canvas.drawCircle(CENTER_X, CENTER_Y, RADIUS, circleOutlinePaint)
        canvas.drawPath(path, linePaint)
    }

    private companion object {
        @Deprecated("")
        const val LINE_WIDTH = 60f

        @Deprecated("")
        const val RADIUS = 492f

        @Deprecated("")
        const val HOUR_LINE_LENGTH = 265f

        @Deprecated("")
        const val MINUTE_LINE_LENGTH = 355f

        @Deprecated("")
        const val OUTLINE_WIDTH = LINE_WIDTH / 3 * 2

        /**
         * OUTLINE_WIDTH is 40, which puts the center at 492 + 20 = 512, so the outer edge of the
         * outline reaches exactly 0 and 1024, the size from calculateSize().
         */
        @Deprecated("")
        const val CENTER_X = RADIUS + OUTLINE_WIDTH / 2

        @Deprecated("")
        const val CENTER_Y = RADIUS + OUTLINE_WIDTH / 2
    }
}
