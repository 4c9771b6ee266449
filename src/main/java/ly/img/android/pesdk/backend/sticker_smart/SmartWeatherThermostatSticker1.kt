/*
 * Weather preset with black text and the black thermostat icon on the left, with no box, so
 * padding is zero.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import android.graphics.Color

class SmartWeatherThermostatSticker1(context: Context) : SmartWeatherSticker(
        context,
        textColor = Color.BLACK,
        icon = R.drawable.imgly_smart_weather_thermostat_black,
        iconAlignment = SmartWeatherSticker.IconAlignment.Left
)
