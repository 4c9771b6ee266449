/*
 * Draws a weather sticker: a drawable icon plus a temperature string, with an optional rounded box
 * behind both. The constructor builds the icon source and the paints, while text and textBounds
 * are computed lazily from generateText, which reads the weather provider through
 * SmartStickerConfig. calculateSize and draw both read iconAlignment, padding, the icon size and
 * textBounds, so all four must agree for the text to fit inside the sticker.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import ly.img.android.pesdk.backend.smart.SmartSticker
import ly.img.android.pesdk.backend.smart.WeatherProvider
import ly.img.android.pesdk.backend.text_design.type.DrawableFont

import kotlin.math.roundToInt

open class SmartWeatherSticker(
        context: Context,
        textColor: Int,
        @DrawableRes val icon: Int,
        boxColor: Int = Color.TRANSPARENT,
        val iconAlignment: IconAlignment
) : SmartSticker(context) {

    /**
     * The icon source is bound to the constructor context, and its size sets the icon rect in draw
     * and the Left width and height.
     */
    val imageSource: ImageSource = ImageSource.create(icon).also {
        it.setContext(context)
    }

    /**
     * Lazy, so stateHandler is first queried when generateText runs.
     */
    private val smartStickerConfig: SmartStickerConfig by lazy { stateHandler.getStateModel(SmartStickerConfig::class.java) }


    val drawableFont: DrawableFont = getDrawableFont(Font.OpenSans)
    /**
     * Padding is 150 only when a box is drawn, and 0 otherwise, so a boxless icon starts at the
     * sticker's edge.
     */
    val padding: Float = if (boxColor == Color.TRANSPARENT) 0f else 150f

    /**
     * Null means there is no box, and draw then skips the rounded rect.
     */
    val boxPaint: Paint? = if (boxColor != Color.TRANSPARENT) Paint().also {
        it.apply {
            isAntiAlias = true
            color = boxColor
        }
    } else null

    val textPaint = TextPaint().apply {
        typeface = drawableFont.font
        isAntiAlias = true
        isFilterBitmap = true
        textAlign = Paint.Align.LEFT
        textSize = fontSize
        color = textColor
    }

    /**
     * Computed once on first access and cached, so later weather changes do not update this
     * instance.
     */
    val text: String by lazy {
        generateText()
    }
    /**
     * Measured once at fontSize 320 for the cached text.
     */
    val textBounds: MultiRect by lazy {
        drawableFont.boundsOf(text, fontSize)
    }


    /**
     * Top gives a fixed size that ignores the icon and text, e.g. 1324 x 1347 with padding 150.
     * Left adds a 45-unit gap, the icon width, the text width and padding on both sides.
     */
    override fun calculateSize(): ImageSize {
        return when (iconAlignment) {
            IconAlignment.Top -> {
                val width = (1024 + 2 * padding).roundToInt()
                val height = (1047 + 2 * padding).roundToInt()
                ImageSize(width, height)
            }
            IconAlignment.Left -> {
                val width = (45 + imageSource.size.width + textBounds.width + 2 * padding).roundToInt()
                val height = (imageSource.size.height + 2 * padding).roundToInt()
                ImageSize(width, height)
            }
        }
    }

    open fun generateText(): String {
        // With no provider configured the sticker shows "Error", without a unit suffix.
        val weatherProvider = smartStickerConfig.weatherProvider ?: return "Error"
        val temperature = weatherProvider.provideTemperature()
        val shownUnit = weatherProvider.shownUnit
        val unitSuffix = when (shownUnit) {
            WeatherProvider.Unit.Celsius -> "°C"
            WeatherProvider.Unit.Fahrenheit -> "°F"
            WeatherProvider.Unit.Kelvin -> "°K"
        }
        // A missing temperature shows "––" plus the suffix, and values are rounded, e.g. 21.6 in
        // Celsius gives "22°C".
        val text = "${temperature?.getIn(shownUnit)?.roundToInt() ?: "––"}$unitSuffix"
        return text
    }


    override fun draw(canvas: Canvas) {
        boxPaint?.let {
            // The box covers the whole sticker with 210-unit corners, and the pooled rect is
            // recycled afterwards.
            val rect = MultiRect.obtain(0, 0, size.width, size.height)
            canvas.drawRoundRect(rect, 210f, 210f, it)
            rect.recycle()
        }
        val imageSize = imageSource.size

        // Without a bitmap nothing else is drawn, but any box already drawn stays.
        val bitmap = imageSource.getBitmap() ?: return

        when (iconAlignment) {
            IconAlignment.Top -> {
                val rect = MultiRect.obtain(padding, padding, padding + imageSize.width, padding + imageSize.height)
                val paint = Paint().apply { isAntiAlias = true }

                canvas.drawBitmap(bitmap, null, rect, paint)
                rect.recycle()

                // Centers the text horizontally by its bounds and puts the bounds' bottom padding
                // above the lower edge.
                canvas.drawText(text, size.width / 2f - textBounds.centerX(), size.height - textBounds.bottom - padding, textPaint)
            }
            IconAlignment.Left -> {
                val rect = MultiRect.obtain(padding, padding, padding + imageSize.width, padding + imageSize.height)
                val paint = Paint().apply { isAntiAlias = true }
                canvas.drawBitmap(bitmap, null, rect, paint)
                rect.recycle()

                // The text's right bound sits padding from the right edge, and its top sits 115 +
                // padding from the top, since the baseline is 115 + padding - top.
                canvas.drawText(text, size.width - textBounds.right - padding, 115 - textBounds.top + padding, textPaint)
            }
        }
    }

    enum class IconAlignment {
        Top, Left;
    }

    private companion object {
        @Keep
        const val PROVIDER_NAME = "WeatherProvider"

        const val fontSize = 320f
        const val CORNER_RADIUS = 210f

        /**
         * A replaceable static lambda that returns "Wait..." when the context is null.
         */
        @JvmField
        var defaultText: ((Context?) -> String) = { context -> context?.getString(R.string.imgly_smart_sticker_temperature_default_text) ?: "Wait..." }
    }
}
