package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

/**
 * Smart time sticker with white foreground and no background.
 */
class SmartTimeSticker7(context: Context) : SmartTimeSticker(
    context,
    textColor = 0xffffffffL.toInt(),
    amPmMarkerColor = 0xffffffffL.toInt())
