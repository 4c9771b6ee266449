package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color
import java.text.DateFormat
import java.util.Date
import ly.img.android.pesdk.backend.smart.SmartSticker
import ly.img.android.pesdk.backend.smart.SmartTextBoxedSticker

/**
 * This [SmartSticker] prints the current date into a [SmartSticker]
 *
 * @constructor
 *
 * @param context The android [Context] to load the [DrawableFont] from
 * @param textColor The color to fill the Text with
 * @param font The [SmartSticker.Font] to use for this
 * @param boxColor The color to fill the background
 * @param outlineColor The color to fill around the background
 *
 */
open class SmartDateSticker(
    context: Context, textColor: Int,
    font: SmartSticker.Font = SmartSticker.Font.OpenSans,
    boxColor: Int = Color.TRANSPARENT,
    outlineColor: Int = Color.TRANSPARENT
) : SmartTextBoxedSticker(context, textColor, font, boxColor, outlineColor) {
    /**
     * Returns the current date in the long date format
     */
    override fun generateText(): String {
        // Uses the default locale's long date style and reads the date each time this is called.
        return DateFormat.getDateInstance(DateFormat.LONG).format(Date())
    }

    /**
     * Padding is a quarter of the font size: 152 / 4 = 38.
     */
    override val fontSize: Float
        get() = 152f
    override val padding: Float
        get() = 38f
}
