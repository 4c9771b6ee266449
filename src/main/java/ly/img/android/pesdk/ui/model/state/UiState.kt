package ly.img.android.pesdk.ui.model.state

import kotlin.jvm.JvmStatic

import ly.img.android.pesdk.annotations.ImglyEvents
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.linker.ConfigMap
import ly.img.android.pesdk.ui.model.data.PanelData
import ly.img.android.pesdk.ui.model.data.TitleData

/**
 * A State to store some UI related stuff, like the title of the current tool.
 *
 * @see PanelData that store the data for one panel
 *
 * see TitleData that store the data for one title
 */
class UiState : ImglyState() {

    var toolState: String? = null

    @OnEvent(ignoreReverts = true, value = arrayOf(UiStateMenu.Event.TOOL_STACK_CHANGED))
    fun setToolState(menuState: UiStateMenu) {
        // Follows the id of the panel on top of the tool stack. Reverted stack changes are
        // ignored, so this value is not rolled back with them.
        toolState = menuState.currentPanelData.id
    }

    val title: TitleData?
        get() {
            // The local copy lets the mutable property be smart-cast to non-null for the lookup.
            val toolState = toolState
            return if (toolState != null) {
                titles[toolState]
            } else null
        }

    @ImglyEvents
    object Event {
        const val TOOL_MODE = "UiState.TOOL_MODE"
        private const val CLASS = "UiState"
    }

    companion object {

        /**
         * These maps live in the companion, so panel and title registrations are shared by every
         * UiState instance.
         */
        private val titles = ConfigMap(TitleData::class.java)

        private val panels = ConfigMap(PanelData::class.java)

        @JvmStatic
        fun addTitle(title: TitleData): ConfigMap<TitleData> {
            return titles.add(title)
        }

        /**
         * Add a `PanelData` object to the `UiState`'s panel map.
         * After adding the data object, this method returns the `ConfigMap` containing
         * all objects that has been added before.
         *
         * @param panel the data object to add
         * @return the whole `ConfigMap` containing the data objects
         */
        @JvmStatic
        fun addPanel(panel: PanelData): ConfigMap<PanelData> {
            return panels.add(panel)
        }

        @JvmStatic
        fun replaceTitle(title: TitleData): ConfigMap<TitleData> {
            return titles.addOrReplace(title)
        }

        @JvmStatic
        fun replacePanel(panel: PanelData): ConfigMap<PanelData> {
            return panels.addOrReplace(panel)
        }

        @JvmStatic
        fun getPanelData(id: String): PanelData? {
            // Returns null when no panel is registered under id. UiStateMenu then falls back to
            // the main menu.
            return panels[id] as PanelData?
        }

    }
}
