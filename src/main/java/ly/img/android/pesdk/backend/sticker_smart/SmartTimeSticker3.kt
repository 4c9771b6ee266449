package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * Smart time sticker with white foreground and blue background.
 */
class SmartTimeSticker3(context: Context) : SmartTimeSticker(
    context,
    textColor = 0xffffffffL.toInt(),
    amPmMarkerColor = 0xff0057ffL.toInt(),
    backgroundColor = 0xff0057ffL.toInt()
)
