/*
 * Weather sticker with white text, the white cloud icon on top, and boxColor Int.MAX_VALUE, i.e.
 * 0x7fffffff.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

class SmartWeatherCloudSticker0(context: Context)
    : SmartWeatherSticker(
    context,
    textColor = 0xffffffffL.toInt(),
    icon = R.drawable.imgly_smart_weather_cloud_white,
    boxColor = Int.MAX_VALUE,
    iconAlignment = SmartWeatherSticker.IconAlignment.Top
)
