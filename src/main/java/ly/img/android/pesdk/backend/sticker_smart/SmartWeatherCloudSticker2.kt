/*
 * Weather sticker with white text and the white cloud icon on top; boxColor stays at its default.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context

class SmartWeatherCloudSticker2(context: Context)
    : SmartWeatherSticker(
    context,
    textColor = 0xffffffffL.toInt(),
    icon = R.drawable.imgly_smart_weather_cloud_white,
    iconAlignment = SmartWeatherSticker.IconAlignment.Top
)
