/*
 * Records which WeatherProvider class smart stickers use and holds one lazily built instance of
 * it. The class is a stored value. The SingletonReference builds the instance from it and gives it
 * the settings handler. setWeatherProviderClass destroys the instance, so the next read of
 * weatherProvider is built from the new class. startProvider and stopProvider forward to that
 * instance. On a WEATHER_PROVIDER_UPDATE event, image sticker layers whose source uses a weather
 * provider are refreshed on the main thread.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.smart.WeatherProvider
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.ThreadUtils

open class SmartStickerConfig @JvmOverloads constructor(parcel: Parcel? = null) :
    ImglySettings(parcel) {

    /**
     * Starts as WeatherProvider::class.java rather than null.
     */
    private var weatherProviderClassValue: Class<out WeatherProvider>? by ValueImp(
        WeatherProvider::class.java, Class::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    // Lazily creates the provider from the configured class and binds it to the state handler
    private val weatherProviderSingletonReference =
        SingletonReference<WeatherProvider> {
            // newInstance requires a public no-argument constructor. A null class yields a null
            // provider, and setStateHandler runs before the instance is returned.
            weatherProviderClassValue?.newInstance()?.also {
                it.setStateHandler(settingsHandler)
            }
        }

    val weatherProvider: WeatherProvider? by weatherProviderSingletonReference
    val weatherProviderClass: Class<out WeatherProvider>?
        get() = weatherProviderClassValue

    @OnEvent("SmartStickerConfig.WEATHER_PROVIDER_UPDATE")
    fun onWeatherProviderUpdate() {
        // The layer read lock is held for the whole loop. The finally block releases it even if a
        // refresh throws.
        getStateModel(LayerListSettings::class.java).let {
            it.acquireLayerReadLock()
            try {
                for (layer in it.layerSettingsList) {
                    // Skips layers that are not image stickers, and layers whose sticker source
                    // has no "WeatherProvider" provider.
                    if (layer !is ImageStickerLayerSettings ||
                        !layer.stickerConfig.stickerSource.hasProvider("WeatherProvider")
                    ) {
                        continue
                    }
                    // Each matching layer gets its own syncWithMainThread call, made while the
                    // read lock is still held.
                    ThreadUtils.syncWithMainThread {
                        layer.refreshContent()
                    }
                }
            } finally {
                it.releaseLayerReadLock()
            }
        }
    }

    fun setWeatherProviderClass(c: Class<out WeatherProvider>?) {
        // A null argument clears the class and drops the instance, so the next access gives no
        // provider.
        weatherProviderClassValue = c
        weatherProviderSingletonReference.forceDestroy()
    }

    fun startProvider() {
        // Does nothing when weatherProvider is null.
        weatherProvider?.also {
            it.onStart()
        }
    }

    fun stopProvider() {
        weatherProvider?.also {
            it.onStop()
        }
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any = super.clone()

    companion object {
        // Rebuilds a config from a parcel through the parcel constructor.
        @JvmField
        val CREATOR: Parcelable.Creator<SmartStickerConfig> = object : Parcelable.Creator<SmartStickerConfig> {
            override fun createFromParcel(source: Parcel): SmartStickerConfig = SmartStickerConfig(source)

            override fun newArray(size: Int): Array<SmartStickerConfig?> = arrayOfNulls(size)
        }
    }
}
