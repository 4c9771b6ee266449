package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

/**
 * Weekday preset with white OpenSans text on a black background and no box.
 */
class SmartWeekdaySticker1(context: Context) : SmartWeekdaySticker(
        context,
        textColor = Color.WHITE,
        backgroundColor = Color.BLACK
)
