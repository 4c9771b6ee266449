package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

/**
 * Weekday preset with white OpenSans text and the transparent box and background defaults.
 */
class SmartWeekdaySticker6(context: Context) : SmartWeekdaySticker(
        context,
        textColor = Color.WHITE
)
