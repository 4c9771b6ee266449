/*
 * Date sticker preset using the NunitoBold font with white text, and ARGB hex constants for both
 * the box and outline colors.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color
import ly.img.android.pesdk.backend.smart.SmartSticker

@Suppress("ClassName")
class SmartDateSticker4(context: Context) : SmartDateSticker(
    context,
    Color.WHITE,
    SmartSticker.Font.NunitoBold,
    boxColor = 0xff8600ef.toInt(),
    outlineColor = 0xff27ffb1.toInt()
)
