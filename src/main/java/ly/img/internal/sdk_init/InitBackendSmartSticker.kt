/*
 * Registers six groups of sticker assets in the AssetConfig model that a settings holder provides.
 * The single entry point, init, looks up that model and hands it all six MultiImageStickerAsset
 * groups in one addAsset call. Each group wraps an ArrayList of ImageStickerAsset entries, and
 * each entry's image source is built by ImageSource.create from a class in the sticker_smart
 * package rather than from a file or resource. Group ids and entry ids follow one scheme: an entry
 * id is its group id plus an underscore and a zero-based index. The object keeps no state of its
 * own, so its only effect is on the model of the holder passed in.
 */
package ly.img.internal.sdk_init

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.config.MultiImageStickerAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface
import ly.img.android.pesdk.backend.sticker_smart.SmartDateSticker0
import ly.img.android.pesdk.backend.sticker_smart.SmartDateSticker1
import ly.img.android.pesdk.backend.sticker_smart.SmartDateSticker2
import ly.img.android.pesdk.backend.sticker_smart.SmartDateSticker3
import ly.img.android.pesdk.backend.sticker_smart.SmartDateSticker4
import ly.img.android.pesdk.backend.sticker_smart.SmartDateSticker5
import ly.img.android.pesdk.backend.sticker_smart.SmartDateSticker6
import ly.img.android.pesdk.backend.sticker_smart.SmartTimeClockSticker0
import ly.img.android.pesdk.backend.sticker_smart.SmartTimeClockSticker1
import ly.img.android.pesdk.backend.sticker_smart.SmartTimeClockSticker2
import ly.img.android.pesdk.backend.sticker_smart.SmartTimeClockSticker3
import ly.img.android.pesdk.backend.sticker_smart.SmartTimeSticker0
import ly.img.android.pesdk.backend.sticker_smart.SmartTimeSticker1
import ly.img.android.pesdk.backend.sticker_smart.SmartTimeSticker2
import ly.img.android.pesdk.backend.sticker_smart.SmartTimeSticker3
import ly.img.android.pesdk.backend.sticker_smart.SmartTimeSticker4
import ly.img.android.pesdk.backend.sticker_smart.SmartTimeSticker5
import ly.img.android.pesdk.backend.sticker_smart.SmartTimeSticker6
import ly.img.android.pesdk.backend.sticker_smart.SmartTimeSticker7
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherCloudSticker0
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherCloudSticker1
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherCloudSticker2
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherThermostatSticker0
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherThermostatSticker1
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherThermostatSticker2
import ly.img.android.pesdk.backend.sticker_smart.SmartWeekdaySticker0
import ly.img.android.pesdk.backend.sticker_smart.SmartWeekdaySticker1
import ly.img.android.pesdk.backend.sticker_smart.SmartWeekdaySticker2
import ly.img.android.pesdk.backend.sticker_smart.SmartWeekdaySticker3
import ly.img.android.pesdk.backend.sticker_smart.SmartWeekdaySticker4
import ly.img.android.pesdk.backend.sticker_smart.SmartWeekdaySticker5
import ly.img.android.pesdk.backend.sticker_smart.SmartWeekdaySticker6

/**
 * Declares no fields, so the singleton only gives init a fixed name to be called by; nothing
 * inside it changes between calls.
 */
object InitBackendSmartSticker {
    /**
     * Compiles init as a real static method, so Java code can call
     * InitBackendSmartSticker.init(holder) directly instead of going through the INSTANCE field
     * that a Kotlin object otherwise exposes.
     */
    @JvmStatic
    fun init(stateHandler: SettingsHolderInterface) {

        // The holder is asked for the model registered under the AssetConfig class, and apply
        // makes that model the receiver, so the unqualified addAsset call below goes to it. apply
        // returns the model, but the value is discarded here, so the method's whole effect is that
        // call. Whatever object the holder returns for this class is the one that receives the
        // stickers, so init must be given the same holder the assets are later read from.
        stateHandler.getSettingsModel(AssetConfig::class.java).apply {
            // All six groups go in a single call, in this order: weekday (7 entries, 0 to 6), date
            // (7, 0 to 6), time (8, 0 to 7), time_clock (4, 0 to 3), weather_cloud (3, 0 to 2) and
            // weather_thermostat (3, 0 to 2), which makes 32 single assets in all. In each entry
            // the index in the id matches the numeric suffix of the class passed to
            // ImageSource.create. For example, imgly_smart_sticker_date_3 is paired with
            // SmartDateSticker3, and imgly_smart_sticker_time_7 with SmartTimeSticker7. Nothing
            // checks this pairing; it holds only because each line is written that way. To add a
            // variant, import its class and append an ImageStickerAsset with the next free index
            // to the right list, for example imgly_smart_sticker_time_8. Keep the group id as the
            // prefix so the id scheme stays the same.
            addAsset(
                MultiImageStickerAsset(
                    "imgly_smart_sticker_weekday",
                    arrayListOf(
                        ImageStickerAsset(
                            "imgly_smart_sticker_weekday_0",
                            ImageSource.create(SmartWeekdaySticker0::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weekday_1",
                            ImageSource.create(SmartWeekdaySticker1::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weekday_2",
                            ImageSource.create(SmartWeekdaySticker2::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weekday_3",
                            ImageSource.create(SmartWeekdaySticker3::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weekday_4",
                            ImageSource.create(SmartWeekdaySticker4::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weekday_5",
                            ImageSource.create(SmartWeekdaySticker5::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weekday_6",
                            ImageSource.create(SmartWeekdaySticker6::class.java)
                        ),
                    )
                ),
                MultiImageStickerAsset(
                    "imgly_smart_sticker_date",
                    arrayListOf(
                        ImageStickerAsset(
                            "imgly_smart_sticker_date_0",
                            ImageSource.create(SmartDateSticker0::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_date_1",
                            ImageSource.create(SmartDateSticker1::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_date_2",
                            ImageSource.create(SmartDateSticker2::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_date_3",
                            ImageSource.create(SmartDateSticker3::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_date_4",
                            ImageSource.create(SmartDateSticker4::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_date_5",
                            ImageSource.create(SmartDateSticker5::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_date_6",
                            ImageSource.create(SmartDateSticker6::class.java)
                        ),
                    )
                ),
                MultiImageStickerAsset(
                    "imgly_smart_sticker_time",
                    arrayListOf(
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_0",
                            ImageSource.create(SmartTimeSticker0::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_1",
                            ImageSource.create(SmartTimeSticker1::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_2",
                            ImageSource.create(SmartTimeSticker2::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_3",
                            ImageSource.create(SmartTimeSticker3::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_4",
                            ImageSource.create(SmartTimeSticker4::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_5",
                            ImageSource.create(SmartTimeSticker5::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_6",
                            ImageSource.create(SmartTimeSticker6::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_7",
                            ImageSource.create(SmartTimeSticker7::class.java)
                        ),
                    )
                ),
                MultiImageStickerAsset(
                    "imgly_smart_sticker_time_clock",
                    arrayListOf(
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_clock_0",
                            ImageSource.create(SmartTimeClockSticker0::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_clock_1",
                            ImageSource.create(SmartTimeClockSticker1::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_clock_2",
                            ImageSource.create(SmartTimeClockSticker2::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_clock_3",
                            ImageSource.create(SmartTimeClockSticker3::class.java)
                        ),
                    )
                ),
                MultiImageStickerAsset(
                    "imgly_smart_sticker_weather_cloud",
                    arrayListOf(
                        ImageStickerAsset(
                            "imgly_smart_sticker_weather_cloud_0",
                            ImageSource.create(SmartWeatherCloudSticker0::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weather_cloud_1",
                            ImageSource.create(SmartWeatherCloudSticker1::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weather_cloud_2",
                            ImageSource.create(SmartWeatherCloudSticker2::class.java)
                        ),
                    )
                ),
                MultiImageStickerAsset(
                    "imgly_smart_sticker_weather_thermostat",
                    arrayListOf(
                        ImageStickerAsset(
                            "imgly_smart_sticker_weather_thermostat_0",
                            ImageSource.create(SmartWeatherThermostatSticker0::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weather_thermostat_1",
                            ImageSource.create(SmartWeatherThermostatSticker1::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weather_thermostat_2",
                            ImageSource.create(SmartWeatherThermostatSticker2::class.java)
                        ),
                    )
                )
            )
        }

    }
}
