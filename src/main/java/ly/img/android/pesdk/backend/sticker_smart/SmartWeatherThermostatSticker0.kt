/*
 * Weather preset with white text, the white thermostat icon on the left, and a semi-transparent
 * white box, which adds 150 padding.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

class SmartWeatherThermostatSticker0(context: Context) : SmartWeatherSticker(
        context,
        textColor = Color.WHITE,
        icon = R.drawable.imgly_smart_weather_thermostat_white,
        boxColor = 0x7fffffff,
        iconAlignment = SmartWeatherSticker.IconAlignment.Left
)
