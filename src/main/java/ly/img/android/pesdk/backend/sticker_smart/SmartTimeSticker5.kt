package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

import ly.img.android.pesdk.backend.smart.SmartSticker

/**
 * [SmartTimeSticker] sticker with white foreground on a colored background.
 */
class SmartTimeSticker5(context: Context) : SmartTimeSticker(
    context,
    textColor = 0xffffffffL.toInt(),
    amPmMarkerColor = 0xffffffffL.toInt(),
    font = SmartSticker.Font.NunitoBold,
    strokeColor = 0xff8600efL.toInt(),
    backgroundColor = 0xff27ffb1L.toInt())
