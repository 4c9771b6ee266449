/*
 * Shows a tool panel for adjusting sprite timing with a trim slider and a quick option bar. On
 * attach it remembers whether the video was playing and stops it. It fills the bar from
 * UiConfigSpriteDuration and routes clicks to play/pause or to local undo/redo. Video start and
 * stop events enable the slider controls only while playback is stopped, and history events
 * refresh the toggles. Changes to sprite, trim or composition timing save a local history state.
 * On detach, playback resumes if it was running when the panel opened.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import androidx.annotation.Keep
import androidx.annotation.MainThread
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews
import ly.img.android.pesdk_mobile_ui_sprite_duration.R
import ly.img.android.pesdk_mobile_ui_sprite_duration.model.state.UiConfigSpriteDuration
import ly.img.android.pesdk_mobile_ui_sprite_duration.widgets.TrimSpriteSlider

@Keep
open class SpriteDurationToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {

  /**
   * Both states are fetched once at construction and shared by all handlers below.
   */
  private val videoState = stateHandler[VideoState::class]
  private val uiConfig = stateHandler[UiConfigSpriteDuration::class]
  private var quickListAdapter = DataSourceListAdapter()
  /** Return the view layout resource id. */
  override val layoutResource: Int
    get() = LAYOUT
  /**
   * This level is passed to hasUndoState and hasRedoState when deciding whether the undo and redo
   * toggles are enabled.
   */
  override val historyLevel: Int
    get() = -2
  /**
   * Only LayerListSettings are listed as history settings for this panel.
   */
  override val historySettings: Array<Class<out Settings<*>>>
    get() = arrayOf(
        LayerListSettings::class.java)
  private var trimView: TrimSpriteSlider? = null
  /**
   * Set in onAttached before playback is stopped, so onDetached knows whether to restart it.
   */
  var videoWasInitiallyPlayed = false

  /**
   * This function do create the main display animation.
   *
   * @param panelView Is the main root panel view
   * @return Return a animation for display the the shown or detach state
   */
  override fun createShowAnimator(panelView: View): Animator {
    val animatorSet = AnimatorSet()
    // Slides up from one panel height below its place while fading in over 300 ms.
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
        ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f)
    )
    animatorSet.addListener(SetHardwareAnimatedViews(panelView))
    animatorSet.duration = 300
    return animatorSet
  }

  /**
   * This function do create the main hide animation.
   *
   * @param panelView Is the main root panel view
   * @return Return a animation for display the the shown or detach state
   */
  override fun createExitAnimator(panelView: View): Animator {
    val animatorSet = AnimatorSet()
    // Mirror of the show animation: fades out while moving down by the panel's height.
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
        ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat())
    )
    animatorSet.addListener(SetHardwareAnimatedViews(panelView))
    animatorSet.duration = 300
    return animatorSet
  }

  override fun onAttached(context: Context, panelView: View) {
    // Must be read before stopVideo below, otherwise it would always be false.
    videoWasInitiallyPlayed = videoState.isPlaying
    // Stop playback while the tool is open
    videoState.stopVideo()
    val quickOption = panelView.findViewById<HorizontalListView>(R.id.quickOptionList)
    if (quickOption != null) {

      quickListAdapter.data = createQuickOptionList()
      quickListAdapter.setOnItemClickListener { dataSource ->
        when (((dataSource as? OptionItem)?.id ?: -1)) {
          OPTION_PLAY_PAUSE -> {
            if (videoState.isPlaying) {
              videoState.stopVideo()
            } else {
              videoState.startVideo()
            }
            // Playback and slider editing exclude each other: after startVideo, isPlaying is true,
            // so the controls are disabled.
            trimView?.setControlsEnabled(!videoState.isPlaying)
          }
          OPTION_UNDO -> undoLocalState()
          OPTION_REDO -> redoLocalState()
        }
      }

      quickOption.setAdapter(quickListAdapter)
    }

  }

  /**
   * Creates the data source for quick actions of the tool.
   */
  open fun createQuickOptionList(): ArrayList<OptionItem> = uiConfig.quickOptionListTrimView

  @MainThread
  @OnEvent(
      "HistoryState.UNDO",
      "HistoryState.REDO",
      "HistoryState.HISTORY_CREATED",
      "VideoState.VIDEO_START",
      "VideoState.VIDEO_STOP"
  )
  /**
   * Only ToggleOption items are recomputed. Play/pause mirrors isPlaying, undo and redo follow the
   * history at historyLevel, and any other toggle is forced enabled.
   */
  open fun onMenuChanged(historyState: HistoryState) {
    quickListAdapter.data?.forEach {
      if (it is ToggleOption) {
        it.isEnabled = when (it.id) {
          OPTION_PLAY_PAUSE -> videoState.isPlaying
          OPTION_UNDO -> historyState.hasUndoState(historyLevel)
          OPTION_REDO -> historyState.hasRedoState(historyLevel)
          else -> true
        }
        quickListAdapter.invalidateItem(it)
      }
    }
  }

  @OnEvent("VideoState.VIDEO_START", "VideoState.VIDEO_STOP")
  fun onPlayStateChanged() {
    // Same rule as the play/pause click, applied here when playback changes from elsewhere.
    trimView?.setControlsEnabled(!videoState.isPlaying)
  }


  /**
   * A change caused by a revert is not saved again. Bursts of events within the 100 delay collapse
   * into one save. There is no call when the handler is registered.
   */
  @OnEvent(
      "SpriteLayer.START_TIME",
      "SpriteLayer.END_TIME",
      "TrimSettings.START_TIME",
      "TrimSettings.END_TIME",
      "VideoCompositionSettings.VIDEO_START_TIME",
      "VideoCompositionSettings.VIDEO_LIST_CHANGED",
      ignoreReverts = true,
      triggerDelay = 100,
      doInitCall = false
  )
  fun onSettingsChangedEvents() {
    saveLocalState()
  }

  // JavaDoc inherited
  override fun preAttach(context: Context?, view: View) {
    super.preAttach(context, view)
    // Cached for the click and event handlers. The null-safe calls tolerate a layout without a
    // trim slider.
    trimView = view.findViewById(R.id.trimSlider)
    // Makes advanced information mode the slider's default unless the theme sets it.
    trimView?.themeReader?.setDefaultValue(ly.img.android.pesdk.ui.video_trim.R.styleable.TrimSlider_advancedInformationMode, true)
  }

  override fun onDetachPrevented(doDetach: Boolean?) {
    // After the base handling, tell the menu state that close was clicked.
    super.onDetachPrevented(doDetach)
    // On detach action clicked by user
    stateHandler[UiStateMenu::class].notifyCloseClicked()
  }

  // JavaDoc inherited
  override fun onDetached() {
    // Playback is restarted only if it was running when the panel opened. A video the user started
    // inside the panel is not stopped here.
    if (videoWasInitiallyPlayed) {
      // Resume playback when the tool is closed
      videoState.startVideo()
    }
  }

  companion object {
    private val LAYOUT = R.layout.imgly_panel_tool_sprite_duration

    /**
     * These ids must match the OptionItem ids used in UiConfigSpriteDuration's quick option list
     * for clicks and toggles to work.
     */
    const val OPTION_PLAY_PAUSE = 0x00
    const val OPTION_UNDO = 0x01
    const val OPTION_REDO = 0x02

    /**
     * The tool tab identifier string.
     */
    const val TOOL_ID = "imgly_tool_sprite_duration"
  }
}
