/*
 * Clock preset with white hands and a white outline around a transparent circle.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

@Suppress("ClassName")
class SmartTimeClockSticker0(context: Context) : SmartTimeClockSticker(context, Color.WHITE, Color.TRANSPARENT, Color.WHITE)
