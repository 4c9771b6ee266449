/*
 * Text sticker that shows today's weekday name in the device's default locale.
 * SmartTextBoxedSticker handles sizing, box and background, and this class only supplies the text.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ly.img.android.pesdk.backend.smart.SmartSticker
import ly.img.android.pesdk.backend.smart.SmartTextBoxedSticker

open class SmartWeekdaySticker(
        context: Context,
        textColor: Int,
        font: SmartSticker.Font = SmartSticker.Font.OpenSans,
        boxColor: Int = Color.TRANSPARENT,
        backgroundColor: Int = Color.TRANSPARENT
) : SmartTextBoxedSticker(context, textColor, font, boxColor, backgroundColor) {
    /**
     * "EEEE" gives the full weekday name, e.g. "Monday" in English, and a new formatter is built
     * on each call.
     */
    override fun generateText(): String {
        return SimpleDateFormat("EEEE", Locale.getDefault()).format(Date())
    }
}
