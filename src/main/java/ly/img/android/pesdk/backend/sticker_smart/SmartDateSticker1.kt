/*
 * Date sticker preset with white text and a black outline around the transparent box.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

@Suppress("ClassName")
class SmartDateSticker1(context: Context) : SmartDateSticker(
    context, Color.WHITE, outlineColor = Color.BLACK
)
