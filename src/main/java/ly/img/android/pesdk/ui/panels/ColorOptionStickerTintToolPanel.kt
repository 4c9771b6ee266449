/*
 * Panel that edits the solid color of the sticker layer selected at attach time, reading 0 when no
 * image sticker is selected.
 */
package ly.img.android.pesdk.ui.panels

import androidx.annotation.Keep
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

@Suppress("CanBeParameter")
open class ColorOptionStickerTintToolPanel @Keep constructor(stateHandler: StateHandler) : ColorOptionStickerToolPanel(stateHandler) {
    companion object {
        const val TOOL_ID = "imgly_tool_sticker_tint_color"
    }

    override var color: Int
        get() = currentStickerLayerSettings?.solidColor ?: 0
        set(value) {
            // Writes do nothing when no image sticker layer is selected.
            currentStickerLayerSettings?.solidColor = value
        }
}
