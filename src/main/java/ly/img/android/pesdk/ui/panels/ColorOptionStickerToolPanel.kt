/*
 * Shared base for the sticker color panels. preAttach captures the selected layer if it is an
 * image sticker, subclasses read and write their color through that reference, and onDetached
 * clears it. The offered colors come from the sticker UI config, and history is tracked on
 * LayerListSettings.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.view.View
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.panels.item.ColorItem

abstract class ColorOptionStickerToolPanel(stateHandler: StateHandler) : ColorOptionToolPanel(stateHandler) {
    val layerListSettings = stateHandler[LayerListSettings::class]
    val stickerConfig = stateHandler[UiConfigSticker::class]
    /**
     * Null when the selected layer is not an image sticker, or once the panel has been detached.
     */
    var currentStickerLayerSettings: ImageStickerLayerSettings? = null
        private set

    override fun getColorList(): ArrayList<ColorItem> {
        return stickerConfig.getStickerColorList()
    }

    override val historyLevel: Int
        get() = -2

    override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf(LayerListSettings::class.java)

    override fun onDetached() {
        super.onDetached()
        currentStickerLayerSettings = null
    }

    override fun preAttach(context: Context?, view: View) {
        super.preAttach(context, view)
        val container = layerListSettings.selected
        // The as? cast gives null for any other layer type instead of throwing.
        currentStickerLayerSettings = (container as? ImageStickerLayerSettings)
    }
}
