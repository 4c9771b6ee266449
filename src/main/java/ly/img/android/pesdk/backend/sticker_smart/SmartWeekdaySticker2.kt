package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

/**
 * Weekday preset with white text on an opaque background, where toInt() keeps the ARGB bits of a
 * literal above Int range.
 */
class SmartWeekdaySticker2(context: Context) : SmartWeekdaySticker(
        context,
        textColor = Color.WHITE,
        backgroundColor = 0xff0057ff.toInt()
)
