/*
 * Weather preset with white text and the white thermostat icon on the left, with no box, so
 * padding is zero.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

class SmartWeatherThermostatSticker2(context: Context) : SmartWeatherSticker(
        context,
        textColor = Color.WHITE,
        icon = R.drawable.imgly_smart_weather_thermostat_white,
        iconAlignment = SmartWeatherSticker.IconAlignment.Left
)
