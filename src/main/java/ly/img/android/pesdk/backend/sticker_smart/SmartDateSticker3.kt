/*
 * Date sticker preset with transparent text and a white outline, keeping the default transparent
 * box.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

@Suppress("ClassName")
class SmartDateSticker3(context: Context) : SmartDateSticker(
    context, Color.TRANSPARENT, outlineColor = Color.WHITE
)
