/*
 * Date sticker preset with white text and an outline color given as an ARGB hex constant.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

@Suppress("ClassName")
class SmartDateSticker2(context: Context) : SmartDateSticker(
    context, Color.WHITE, outlineColor = 0xff0057ff.toInt()
)
