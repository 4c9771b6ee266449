package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * Smart time sticker with black background and white foreground.
 */
class SmartTimeSticker2(context: Context) : SmartTimeSticker(
    context,
    textColor = 0xffffffffL.toInt(),
    amPmMarkerColor = 0xff000000L.toInt(),
    backgroundColor = 0xff000000L.toInt()
)
