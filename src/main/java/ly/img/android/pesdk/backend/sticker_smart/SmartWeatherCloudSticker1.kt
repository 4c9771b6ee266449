/*
 * Weather sticker with black text, the black cloud icon on top, and the default box color.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

class SmartWeatherCloudSticker1(context: Context)
    : SmartWeatherSticker(
    context = context,
    textColor = 0xff000000L.toInt(),
    icon = R.drawable.imgly_smart_weather_cloud_black,
    iconAlignment = SmartWeatherSticker.IconAlignment.Top
)
