/*
 * Draws a clock sticker whose text is the hour and minute read once at construction, so it never
 * advances later. The device's 12/24-hour setting picks the hour pattern and whether a lowercase
 * am/pm marker exists. In 12-hour mode, the marker's paint and bounds are built lazily and its
 * height enlarges the bottom inset. draw then paints the marker over the boxed text from
 * generateText.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Canvas
import android.text.TextPaint
import android.text.format.DateFormat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.smart.SmartSticker
import ly.img.android.pesdk.backend.smart.SmartTextBoxedSticker
import ly.img.android.pesdk.backend.text_design.type.DrawableFont

/**
 * The [SmartTimeSticker] shows the current time as two digit hours and minutes.
 * If the user has selected to display time in 12 hour format, an am/pm marker is drawn in the bottom right corner.
 */
open class SmartTimeSticker(
    context: Context,
    amPmMarkerColor: Int,
    textColor: Int,
    font: SmartSticker.Font = SmartSticker.Font.OpenSans,
    strokeColor: Int = 0,
    backgroundColor: Int = 0,
) : SmartTextBoxedSticker(
    context = context,
    textColor = textColor,
    font = font,
    outlineColor = strokeColor,
    boxColor = backgroundColor,
) {

    val date = Date()

    private val local = Locale.getDefault()

    override val fontSize: Float = 330f

    val hasAmPmMarker: Boolean = !DateFormat.is24HourFormat(context)

    /**
     * In 12-hour mode 14:05 gives "02"; in 24-hour mode it gives "14".
     */
    val hours: String = SimpleDateFormat(if (hasAmPmMarker) "hh" else "HH", local).format(date)
    val minutes: String = SimpleDateFormat("mm", local).format(date)

    val amPmMarkerFont: DrawableFont? = if (hasAmPmMarker) getDrawableFont(SmartSticker.Font.OpenSans) else null
    /**
     * Empty in 24-hour mode; otherwise, for example, "PM" becomes "pm".
     */
    val amPmMarker: String = if (hasAmPmMarker) SimpleDateFormat("a", local).format(date).lowercase(local) else ""
    val amPmMarkerFontSize: Float = 100f

    val amPmMarkerPaint: TextPaint? by lazy {
        if (hasAmPmMarker) {
            TextPaint(sharedTextPaint).apply {
                textSize = amPmMarkerFontSize
                // amPmMarkerFont is non-null whenever hasAmPmMarker is true, which the !! relies
                // on.
                typeface = amPmMarkerFont!!.font
                color = amPmMarkerColor
            }
        } else {
            null
        }
    }

    /**
     * Falls back to an empty rect when no marker font exists, so this value is never null.
     */
    val amPmMarkerBounds: MultiRect by lazy {
        val marker = amPmMarkerFont?.let { font ->
            font.boundsOf(amPmMarker, amPmMarkerFontSize)
        }

        var bounds: MultiRect?

        if (marker != null) {
            bounds = marker
        } else {
            bounds = MultiRect.obtainEmpty()
        }

        bounds
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        drawMarker(canvas)
    }

    fun drawMarker(canvas: Canvas) {
        if (hasAmPmMarker) {
            val markerBounds = amPmMarkerBounds
            val marker = amPmMarker
            // Subtracting the bounds' right and bottom offsets the marker in from the sticker's
            // bottom-right corner.
            canvas.drawText(marker,
                size.width - markerBounds.right,
                size.height - markerBounds.bottom,
                amPmMarkerPaint!!)
        }
    }

    /**
     * Reserves the marker height plus 50 under the text; reading it here computes amPmMarkerBounds
     * during construction.
     */
    override val insetsBottom: Float = if (hasAmPmMarker) amPmMarkerBounds.height + 50 else 0f

    override fun generateText(): String {
        return "$hours:$minutes"
    }

}
