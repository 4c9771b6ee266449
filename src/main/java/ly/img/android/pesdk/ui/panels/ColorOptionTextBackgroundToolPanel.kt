/*
 * Panel that edits the background color of the selected text layer, offering the background color
 * list from the text UI config and reading 0 without a text layer.
 */
package ly.img.android.pesdk.ui.panels

import androidx.annotation.Keep
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.panels.item.ColorItem

@Suppress("CanBeParameter")
@Keep
open class ColorOptionTextBackgroundToolPanel @Keep constructor(stateHandler: StateHandler) : ColorOptionTextToolPanel(stateHandler) {

    companion object {
        const val TOOL_ID = "imgly_tool_text_background_color"
    }

    override fun getColorList(): ArrayList<ColorItem> = textConfig.getTextBackgroundColorList()

    override var color: Int
        get() = currentTextLayerSettings?.stickerConfig?.backgroundColor ?: 0
        set(value) {
            // The text UI state takes the value even when no text layer is selected. The layer's
            // config changes, and refreshConfig is called, only when a layer is selected.
            uiStateText.textBackgroundColor = value
            currentTextLayerSettings?.let {
                it.stickerConfig.backgroundColor = value
                it.refreshConfig()
            }
        }
}
