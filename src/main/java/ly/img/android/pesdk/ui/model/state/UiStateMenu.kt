package ly.img.android.pesdk.ui.model.state

import android.util.Log

import androidx.annotation.MainThread

import kotlin.jvm.JvmField

import ly.img.android.pesdk.annotations.ImglyEvents
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.data.PanelData
import ly.img.android.pesdk.ui.panels.AbstractToolPanel

/**
 * A StateModel which is injected in each Panel and its Views.
 * Use this to navigate through the Panels on Tool level.
 * Lets you switch the Panel to another Tool + View. Any panel or view gets notified if a new panel gets selected.
 */
class UiStateMenu : ImglyState() {

    /**
     * Id of the only tool to use, if the editor is opened for one specific Tool.
     */
    var singleToolId: String? = null

    /**
     * This is the tool kept at stack index 0: the single tool when one is set, otherwise the main
     * menu.
     */
    val groundToolId: String
        get() = singleToolId ?: MAIN_TOOL_ID

    /**
     * The stack of the opened tool panels.
     */
    lateinit var toolStack: ToolStack
        private set

    /**
     * Switch to any `Tool`. If the Tool is set to the current Panel, the Panel gets refreshed and nothing else
     * will happen. Otherwise all panels above the ground tool get detached and the new `Tool` is opened.
     *
     * @param newTool the panel data of the tool to open
     * @see .goBackwards
     */
    @MainThread
    fun openMainTool(newTool: PanelData) {
        val currentPanel = currentStackData
        if (currentPanel.panelData != newTool) {
            // detach every panel above the ground tool
            var first = true
            // The loop walks from the top down to index 1, so the ground tool stays. first stays
            // true only if the stack held just the ground tool. For example, a stack of 3 pops
            // indices 2 and 1 and reports LEAVE_TOOL. Panels are detached without reverting.
            for (i in toolStack.size - 1 downTo 1) {
                toolStack.removeAt(i).toolPanel.detach(false)
                first = false
            }

            // If the panel cannot be created, ToolStack.add pushes nothing and returns false.
            toolStack.add(newTool)

            dispatchEvent(Event.TOOL_STACK_CHANGED)
            dispatchEvent(if (first) Event.ENTER_TOOL else Event.LEAVE_TOOL)
        } else {
            currentPanel.toolPanel.refresh()
        }
    }

    @MainThread
    fun openMainTool(toolId: String) {
        // An unknown id falls back to the main menu instead of failing.
        val panelData = UiState.getPanelData(toolId)
        if (panelData != null) {
            openMainTool(panelData)
        } else {
            openMainMenu()
        }
    }

    @MainThread
    fun openSubTool(newTool: PanelData) {
        // Unlike openMainTool, reopening the top panel only dispatches REFRESH_PANEL rather than
        // calling refresh() directly.
        if (newTool != currentStackData.panelData) {
            toolStack.add(newTool)

            dispatchEvent(Event.TOOL_STACK_CHANGED)
            dispatchEvent(Event.ENTER_TOOL)
        } else {
            dispatchEvent(Event.REFRESH_PANEL)
        }
    }

    fun openSubTool(toolId: String) {
        val panelData = UiState.getPanelData(toolId)
        if (panelData != null) {
            openSubTool(panelData)
        } else {
            openMainMenu()
        }
    }

    @get:MainThread
    val currentPanelData: PanelData
        get() = toolStack[toolStack.size - 1].panelData

    @get:MainThread
    val currentStackData: StackData
        get() = toolStack[toolStack.size - 1]

    fun getParentStackData(toolPanel: AbstractToolPanel): StackData? {
        // indexOfFirst gives -1 for an unknown panel, so getOrNull gets -2. The ground panel gets
        // -1. Both yield null.
        return toolStack.getOrNull(toolStack.indexOfFirst { it.toolPanel == toolPanel } - 1)
    }

    @get:MainThread
    val currentTool: AbstractToolPanel
        get() = toolStack[toolStack.size - 1].toolPanel

    /**
     * Leaves the current tool, if its panel accepts to be detached.
     * If the panel does not accept it, the panel gets notified and nothing else happens.
     *
     * @see AbstractToolPanel.detach
     * @param revertChanges `true` if the changes of the tool should be reverted
     */
    @MainThread
    fun goBackwards(revertChanges: Boolean) {
        // The ground tool is never popped.
        if (toolStack.size > 1) {
            val currentStackData = currentStackData
            if (currentStackData.toolPanel.canDetach()) {
                // The leave event goes out while the leaving tool is still on top.
                // TOOL_STACK_CHANGED follows only after the tool is removed, detached, reverted if
                // asked, and onDetach has run.
                dispatchEvent(if (revertChanges) Event.CANCEL_AND_LEAVE else Event.ACCEPT_AND_LEAVE)

                toolStack.remove(currentStackData)

                currentStackData.toolPanel.detach(revertChanges)
                if (revertChanges) {
                    currentStackData.toolPanel.revertChanges()
                }
                currentStackData.toolPanel.onDetach()

                dispatchEvent(Event.TOOL_STACK_CHANGED)
                dispatchEvent(if (revertChanges) Event.LEAVE_AND_REVERT_TOOL else Event.LEAVE_TOOL)

                if (toolStack.size == 1) {
                    dispatchEvent(Event.ENTER_GROUND)
                }
            } else {
                // The stack is left unchanged, and the panel decides how to react.
                currentStackData.toolPanel.onDetachPrevented(revertChanges)
            }
        }
    }

    @get:MainThread
    val isRootTool: Boolean
        get() = toolStack.size <= 1

    fun notifyAcceptClicked() {
        dispatchEvent(Event.ACCEPT_CLICKED)
    }

    fun notifyCancelClicked() {
        dispatchEvent(Event.CANCEL_CLICKED)
    }

    fun notifyCloseClicked() {
        // Close and save clicks are dropped while an export runs.
        if (!progressState.isExportRunning) {
            dispatchEvent(Event.CLOSE_CLICKED)
        }
    }

    fun notifySaveClicked() {
        if (!progressState.isExportRunning) {
            dispatchEvent(Event.SAVE_CLICKED)
        }
    }

    /**
     * Resolved on first use rather than at construction.
     */
    private val progressState: ProgressState by lazy { getStateModel(ProgressState::class.java) }

    public override fun onBind(stateHandler: StateHandler) {
        super.onBind(stateHandler)
        // make sure the main menu config is loaded
        getStateModel("ly.img.android.pesdk.ui.model.state.UiConfigMainMenu")

        toolStack = ToolStack(stateHandler)

        // The ground panel must be registered, or !! throws. Every current* getter relies on this
        // first entry.
        val toolItemData = UiState.getPanelData(groundToolId)
        toolStack.add(toolItemData!!)

        dispatchEvent(Event.TOOL_STACK_CHANGED)
        dispatchEvent(Event.ENTER_TOOL)
    }

    @MainThread
    @OnEvent(ignoreReverts = true, value = arrayOf("LayerListSettings.SELECTED_LAYER"))
    fun onLayerListSettingsChanged(listSettings: LayerListSettings) {
        val layerSettings = listSettings.selected
        if (layerSettings != null) {
            // A selected layer without a tool id leaves the stack as it is.
            layerSettings.layerToolId?.let {
                openMainTool(it)
            }
        } else {
            openMainMenu()
        }
    }

    @MainThread
    @OnEvent(ignoreReverts = true, value = arrayOf("LoadSettings.SOURCE"))
    fun openMainMenu() {
        // The flag makes a nested call, triggered by detach or by the events dispatched below,
        // return at once instead of popping the stack again.
        if (toolStack.size > 1 && !isInOpenMainMenuLoop) {
            isInOpenMainMenuLoop = true
            var first = true
            for (i in toolStack.size - 1 downTo 1) {
                toolStack.removeLast().toolPanel.detach(false)
                first = false
            }
            dispatchEvent(Event.TOOL_STACK_CHANGED)
            dispatchEvent(if (first) Event.ENTER_TOOL else Event.LEAVE_TOOL)
            dispatchEvent(Event.ENTER_GROUND)
            isInOpenMainMenuLoop = false
        }
    }

    private var isInOpenMainMenuLoop : Boolean = false

    class StackData(@JvmField val panelData: PanelData, @JvmField val toolPanel: AbstractToolPanel)

    /**
     * Pushes a StackData only when the panel can be created. Otherwise it logs and returns false.
     */
    class ToolStack(@JvmField val stateHandler: StateHandler) : ArrayList<StackData>() {
        fun add(panelData: PanelData): Boolean {
            return panelData
                .createPanel(stateHandler)?.let {
                    add(StackData(panelData, it))
                } ?: run {
                Log.e("IMGLY", "Panel class not found, you may not have included the package")
                false
            }
        }
    }

    @ImglyEvents
    object Event {
        const val REFRESH_PANEL = "UiStateMenu.REFRESH_PANEL"
        const val ENTER_GROUND = "UiStateMenu.ENTER_GROUND"
        const val ENTER_TOOL = "UiStateMenu.ENTER_TOOL"
        const val LEAVE_TOOL = "UiStateMenu.LEAVE_TOOL"
        const val LEAVE_AND_REVERT_TOOL = "UiStateMenu.LEAVE_AND_REVERT_TOOL"
        const val TOOL_STACK_CHANGED = "UiStateMenu.TOOL_STACK_CHANGED"

        const val CLOSE_CLICKED = "UiStateMenu.CLOSE_CLICKED"
        const val SAVE_CLICKED = "UiStateMenu.SAVE_CLICKED"

        const val ACCEPT_CLICKED = "UiStateMenu.ACCEPT_CLICKED"
        const val CANCEL_CLICKED = "UiStateMenu.CANCEL_CLICKED"

        const val CANCEL_AND_LEAVE = "UiStateMenu.CANCEL_AND_LEAVE"
        const val ACCEPT_AND_LEAVE = "UiStateMenu.ACCEPT_AND_LEAVE"

        private const val CLASS = "UiStateMenu"
    }

    companion object {

        const val MAIN_TOOL_ID = "imgly_tool_mainmenu"
    }
}
