package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

/**
 * Weekday preset with fully transparent text on a white background and no box color.
 */
class SmartWeekdaySticker3(context: Context) : SmartWeekdaySticker(
        context,
        textColor = Color.TRANSPARENT,
        backgroundColor = Color.WHITE
)
