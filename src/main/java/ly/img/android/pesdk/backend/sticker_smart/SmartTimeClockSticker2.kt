/*
 * Clock preset with black hands on a white circle that has a white outline.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

@Suppress("ClassName")
class SmartTimeClockSticker2(context: Context) : SmartTimeClockSticker(context, Color.BLACK, Color.WHITE, Color.WHITE)
