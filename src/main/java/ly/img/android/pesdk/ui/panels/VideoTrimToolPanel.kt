/*
 * Drives the video trim tool panel: it takes VideoState and TrimSettings from the StateHandler,
 * binds the slider, play/pause toggle and two time labels in onAttached, and then reacts to state
 * events. Clicking the toggle starts or stops playback on VideoState, and the VIDEO_START and
 * VIDEO_STOP events feed back into the toggle's checked state. Presentation time, trim start and
 * trim end events recompute both labels from VideoState and TrimSettings. All view fields stay
 * null until onAttached, and the handlers use safe calls, so events that arrive earlier change
 * nothing.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.annotation.Keep
import androidx.annotation.MainThread
import ly.img.android.Feature
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.video_trim.R
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews
import kotlin.math.floor

open class VideoTrimToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {

    companion object {
        const val TOOL_ID = "imgly_tool_trim"
        @JvmField
        val LAYOUT = R.layout.imgly_panel_tool_video_trim
    }

    override fun getLayoutResource(): Int = LAYOUT

    @JvmField
    val videoState: VideoState = stateHandler[VideoState::class.java]
    @JvmField
    val trimSettings: TrimSettings = stateHandler[TrimSettings::class.java]

    @JvmField
    var trimSlider: TrimSlider? = null
    @JvmField
    var playPauseToggle: ToggleButton? = null

    @JvmField
    var currentTimeTextView: TextView? = null
    @JvmField
    var durationTextView: TextView? = null

    /**
     * TrimSettings is the only settings class this panel reports for history.
     */
    override fun getHistorySettings(): Array<Class<out Settings<*>>>? = arrayOf(TrimSettings::class.java)

    final override fun feature(): Feature = Feature.TRIM

    /**
     * Fades the panel out while sliding it down by its own height, over 300 ms.
     */
    override fun createExitAnimator(panelView: View): Animator = AnimatorSet().apply {
        playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat())
        )
        addListener(SetHardwareAnimatedViews(panelView))
        duration = 300
    }

    override fun createShowAnimator(panelView: View): Animator = AnimatorSet().apply {
        playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f)
        )
        addListener(SetHardwareAnimatedViews(panelView))
        // When the menu's singleToolId equals TOOL_ID, the panel appears with a 0 ms duration,
        // that is at once. Otherwise it runs the exit motion in reverse over 300 ms.
        duration = if (stateHandler.get(UiStateMenu::class).singleToolId == TOOL_ID) 0L else 300L
    }

    override fun onAttached(context: Context, panelView: View) {
        durationTextView = panelView.findViewById(R.id.duration)
        currentTimeTextView = panelView.findViewById(R.id.currentTime)
        trimSlider = panelView.findViewById(R.id.trimSlider)
        playPauseToggle = panelView.findViewById(R.id.playPauseToggle)

        // Picks the action from the current isPlaying flag. The toggle's checked state is then set
        // by updatePlayState when the start or stop event arrives.
        playPauseToggle?.setOnClickListener {
            if (videoState.isPlaying)
                videoState.stopVideo()
            else
                videoState.startVideo()
        }
    }

    override fun onDetached() {}

    // Reset the trim slider time view when the source info is available
    @MainThread
    @OnEvent("LoadState.SOURCE_INFO", doInitCall = false)
    @Suppress("unused")
    fun onSourceInfoAvailable() {
        trimSlider?.resetTimeView()
    }

    // Update the play or pause button when the state changes
    @MainThread
    @OnEvent("VideoState.VIDEO_START", "VideoState.VIDEO_STOP")
    @Suppress("unused")
    fun updatePlayState() {
        // Checked means paused: the toggle is checked whenever the video is not playing.
        playPauseToggle?.isChecked = !videoState.isPlaying
    }

    // Update the time fields
    @MainThread
    @OnEvent("VideoState.PRESENTATION_TIME", "TrimSettings.START_TIME", "TrimSettings.END_TIME")
    @Suppress("unused")
    fun updateTimeViews() {
        val currentTime = videoState.resultFramePresentationTimeInNano.butMin(0L)
        // A negative end time is replaced by the full video duration. For example, an end of -1
        // with a 60 s video and a 10 s start gives a 50 s duration, shown as 0 minutes and 50
        // seconds.
        val endTime = trimSettings.endTimeInNanoseconds.run {
            if (this < 0L) videoState.durationInNano else this
        }
        val duration = (endTime - trimSettings.startTimeInNanoseconds).butMin(0L)

        // Whole seconds, split into minutes and the remaining seconds
        val currentSeconds = (currentTime / 1E9).toLong().toFloat()
        // Fractions are cut off before the split. For example, 125.5 s becomes 125, floor(125 /
        // 60) gives 2 minutes, and 125 - 120 gives 5 seconds; both numbers are passed to the
        // string resource.
        val currentMinutes = floor(currentSeconds / 60f).toLong()
        currentTimeTextView?.text = currentTimeTextView?.resources?.getString(
                R.string.vesdk_trim_current_time,
                currentMinutes,
                (currentSeconds - currentMinutes * 60f).toLong())

        // The trim duration is split into minutes and seconds the same way as the current time.
        val durationSeconds = (duration / 1E9).toLong().toFloat()
        val durationMinutes = floor(durationSeconds / 60f).toLong()
        durationTextView?.text = durationTextView?.resources?.getString(
                R.string.vesdk_trim_duration,
                durationMinutes,
                (durationSeconds - durationMinutes * 60f).toLong())
    }
}
