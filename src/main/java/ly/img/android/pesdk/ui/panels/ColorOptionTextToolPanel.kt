/*
 * Shared base for the text color panels. preAttach captures the selected layer if it is a text
 * layer, subclasses read and write colors through it, and onDetached clears it. Subclasses also
 * use the text UI config for color lists and the text UI state to store chosen values.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.view.View
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiStateText

abstract class ColorOptionTextToolPanel(stateHandler: StateHandler) : ColorOptionToolPanel(stateHandler) {
    val textConfig = stateHandler[UiConfigText::class]
    val uiStateText = stateHandler[UiStateText::class]
    private val layerListSettings = stateHandler[LayerListSettings::class]
    /**
     * Null when no text layer was selected at attach time, or once the panel has been detached.
     */
    var currentTextLayerSettings: TextLayerSettings? = null
        private set

    override val historyLevel: Int
        get() = -2

    override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf(LayerListSettings::class.java)

    override fun onDetached() {
        super.onDetached()
        currentTextLayerSettings = null
    }

    override fun preAttach(context: Context?, view: View) {
        super.preAttach(context, view)
        val container = layerListSettings.selected
        // The as? cast gives null for any other layer type instead of throwing.
        currentTextLayerSettings = (container as? TextLayerSettings)
    }
}
