/*
 * Clock preset with black hands and a black outline around a transparent circle.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

@Suppress("ClassName")
class SmartTimeClockSticker1(context: Context) : SmartTimeClockSticker(context, Color.BLACK, Color.TRANSPARENT, Color.BLACK)
