package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * Smart time sticker with white foreground and translucent white background.
 */
class SmartTimeSticker1(context: Context) : SmartTimeSticker(
    context,
    textColor = 0xffffffffL.toInt(),
    amPmMarkerColor = 0xffffffffL.toInt(),
    backgroundColor = 0x7fffffff
)
