/*
 * Clock preset with white hands on a black circle that has a black outline.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

@Suppress("ClassName")
class SmartTimeClockSticker3(context: Context) : SmartTimeClockSticker(context, Color.WHITE, Color.BLACK, Color.BLACK)
