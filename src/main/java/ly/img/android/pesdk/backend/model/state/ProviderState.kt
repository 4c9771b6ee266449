/*
 * Sends provider updates two ways: a state event for the weather provider, and a set of listeners
 * called through a main-thread runnable. updateProvider dispatches WEATHER_PROVIDER_UPDATE only
 * for WEATHER_PROVIDER_NAME, then hands every name to UpdateMap, which loops over the registered
 * listeners.
 */
package ly.img.android.pesdk.backend.model.state

import androidx.annotation.MainThread
import ly.img.android.pesdk.annotations.ImglyEvents
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.WeakCallSet

/**
 * This state notifies listeners about provider updates
 *
 * @see [ProviderState.Event.WEATHER_PROVIDER_UPDATE]
 */
open class ProviderState : ImglyState() {

    companion object {
        const val WEATHER_PROVIDER_NAME = "WeatherProvider"
    }

    @ImglyEvents
    object Event {
        /**
         * The prefix makes the event string "SmartStickerConfig.WEATHER_PROVIDER_UPDATE", which is
         * the value subscribers must match.
         */
        private const val CLASS = "SmartStickerConfig"
        /**
         * The weather provider is updated
         */
        const val WEATHER_PROVIDER_UPDATE = "$CLASS.WEATHER_PROVIDER_UPDATE"
    }

    class UpdateMap : WeakCallSet<OnProviderUpdate>() {
        internal fun onProviderUpdate(providerName: String) {
            // Builds a MainThreadRunnable around the loop and invokes it at once.
            ThreadUtils.MainThreadRunnable @MainThread {
                forEach {
                    it.onProviderUpdate(providerName)
                }
            }()
        }
    }

    interface OnProviderUpdate {
        fun onProviderUpdate(providerName: String)
    }

    val updateListener = UpdateMap()

    fun addProviderUpdateListener(listener: OnProviderUpdate) {
        updateListener.add(listener)
    }

    fun removeProviderUpdateListener(listener: OnProviderUpdate) {
        updateListener.remove(listener)
    }

    fun updateProvider(providerName: String) {
        if (providerName == WEATHER_PROVIDER_NAME) {
            dispatchEvent(Event.WEATHER_PROVIDER_UPDATE)
        }
        // Runs for every name, so listeners also hear weather updates, after the event.
        updateListener.onProviderUpdate(providerName)
    }
}
