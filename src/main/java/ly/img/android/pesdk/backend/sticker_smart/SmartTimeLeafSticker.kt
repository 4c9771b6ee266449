package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.roundToInt
import ly.img.android.IMGLY
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.smart.SmartSticker
import ly.img.android.pesdk.backend.text_design.type.DrawableFont
import ly.img.android.pesdk.utils.BitmapFactoryUtils

/**
 * This [SmartTimeSticker] can show the current time as digits with font and a leafs picture
 *.
 * @constructor
 *
 * @param context The android [Context] to load the [DrawableFont] from
 * @param font The [SmartSticker.Font] to use
 * @param amPmMarkerColor The color of the am/pm marker
 * @param textColor The color to fill the Text with
 */
open class SmartTimeLeafSticker(
    context: Context, amPmMarkerColor: Int, textColor: Int, font: SmartSticker.Font = SmartSticker.Font.OpenSans
) : SmartTimeSticker(context, amPmMarkerColor, textColor, font, 0, 0) {
    override val cornerRadius: Float = 30f

    /**
     * Measured once on first access. Later changes to hours, minutes or fontSize aren't reflected.
     */
    val hoursTextBounds: MultiRect by lazy {
        drawableFont.boundsOf(hours, fontSize)
    }
    val minutesTextBounds: MultiRect by lazy {
        drawableFont.boundsOf(minutes, fontSize)
    }

    /**
     * Width holds two 478 leaves with a 68 gap between them. Height is one leaf plus the bottom
     * inset.
     */
    override fun calculateSize(): ImageSize {
        return ImageSize(1024, (insetsBottom + boxLeafHeight).roundToInt())
    }

    override fun draw(canvas: Canvas) {
        // Falls back to app resources when no context is held.
        val resources = context?.resources ?: IMGLY.getAppResource()
        val leaves = BitmapFactoryUtils.drawResource(resources, R.drawable.imgly_smart_time_leafes)

        val paint = Paint().apply {
            isFilterBitmap = true
        }

        val leafRect = MultiRect.obtain(0, 0, boxLeafWidth, boxLeafHeight)

        canvas.drawBitmap(
            leaves, null, leafRect, paint
        )

        // Subtracting the bounds center from the leaf center centers the text on the leaf on both
        // axes.
        canvas.drawText(
            hours,
            (leafRect.centerX() - hoursTextBounds.centerX()),
            (leafRect.centerY() - hoursTextBounds.centerY()),
            textPaint
        )


        // Moves the same rect to the right edge, e.g. 1024 - 478 = 546.
        leafRect.offsetTo(size.width - leafRect.width, 0F)
        canvas.drawBitmap(
            leaves, null, leafRect, paint
        )
        canvas.drawText(
            minutes,
            (leafRect.centerX() - minutesTextBounds.centerX()),
            (leafRect.centerY() - minutesTextBounds.centerY()),
            textPaint
        )

        // Recycled only after both leaves have been drawn, since the rect is reused.
        leafRect.recycle()

        drawMarker(canvas)
    }

    /**
     * Left empty so that only the leaves, text and marker are drawn.
     */
    override fun drawBackground(canvas: Canvas) {
        /* has no background */
    }

    companion object {
        const val boxLeafWidth = 478
        const val boxLeafHeight = 478
    }
}
