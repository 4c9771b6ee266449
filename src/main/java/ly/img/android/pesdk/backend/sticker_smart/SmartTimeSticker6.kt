package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * Smart time sticker with black text and no background color.
 */
class SmartTimeSticker6(context: Context) : SmartTimeSticker(
    context,
    textColor = 0xff000000L.toInt(),
    amPmMarkerColor = 0xff000000L.toInt())
