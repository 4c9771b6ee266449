package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

/**
 * Weekday preset with black OpenSans text and the transparent box and background defaults.
 */
class SmartWeekdaySticker5(context: Context) : SmartWeekdaySticker(
        context,
        textColor = Color.BLACK
)
