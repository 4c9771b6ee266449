/*
 * Date sticker preset with black text, and with both the box and the outline left transparent.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

@Suppress("ClassName")
class SmartDateSticker5(context: Context) : SmartDateSticker(
    context, Color.BLACK, outlineColor = Color.TRANSPARENT
)
