package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * Smart time sticker with white background and transparent text.
 */
class SmartTimeSticker4(context: Context) : SmartTimeSticker(
    context,
    textColor = 0,
    amPmMarkerColor = 0xffffffffL.toInt(),
    backgroundColor = 0xffffffffL.toInt()
)
