package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

import ly.img.android.pesdk.backend.smart.SmartSticker

/**
 * Weekday preset in NunitoBold with white text, setting both background and box colors, where
 * toInt() turns the Long ARGB literals into Int colors.
 */
class SmartWeekdaySticker4(context: Context) : SmartWeekdaySticker(
        context,
        textColor = Color.WHITE,
        font = SmartSticker.Font.NunitoBold,
        backgroundColor = 0xff27ffb1.toInt(),
        boxColor = 0xff8600ef.toInt()
)
