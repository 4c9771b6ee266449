/*
 * Panel that edits the foreground color of the selected text layer, offering the text color list
 * from the text UI config and reading 0 without a text layer.
 */
package ly.img.android.pesdk.ui.panels

import androidx.annotation.Keep
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.panels.item.ColorItem

@Suppress("CanBeParameter")
open class ColorOptionTextForegroundToolPanel @Keep constructor(stateHandler: StateHandler) : ColorOptionTextToolPanel(stateHandler) {

    companion object {
        const val TOOL_ID = "imgly_tool_text_foreground_color"
    }

    override fun getColorList(): ArrayList<ColorItem> {
        return textConfig.getTextColorList()
    }

    override var color: Int
        get() = currentTextLayerSettings?.stickerConfig?.color ?: 0
        set(value) {
            // The text UI state takes the value even when no text layer is selected. The layer's
            // config changes, and refreshConfig is called, only when a layer is selected.
            uiStateText.textColor = value
            currentTextLayerSettings?.let {
                it.stickerConfig.color = value
                it.refreshConfig()
            }
        }
}
