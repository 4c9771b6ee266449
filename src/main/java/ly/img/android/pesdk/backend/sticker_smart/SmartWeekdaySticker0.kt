package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

/**
 * Weekday preset with white OpenSans text on a semi-transparent white background and no box.
 */
class SmartWeekdaySticker0(context: Context) : SmartWeekdaySticker(
        context,
        textColor = Color.WHITE,
        backgroundColor = 0x7fffffff
)
