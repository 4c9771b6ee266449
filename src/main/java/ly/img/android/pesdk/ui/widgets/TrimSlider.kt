package ly.img.android.pesdk.ui.widgets

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.annotation.AttrRes
import androidx.annotation.MainThread
import java.io.Closeable
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.Lazy
import kotlin.concurrent.read
import kotlin.concurrent.withLock
import kotlin.concurrent.write
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.math.absoluteValue
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.video.VideoThumbnailGenerator
import ly.img.android.pesdk.backend.model.CompositionPart
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RectRecycler
import ly.img.android.pesdk.backend.model.chunk.RecyclerMark
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.text_design.type.DrawableFont
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIView
import ly.img.android.pesdk.kotlin_extension.ThemeReader
import ly.img.android.pesdk.kotlin_extension.butMax
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.kotlin_extension.upscaleToLog2
import ly.img.android.pesdk.ui.video_trim.R
import ly.img.android.pesdk.utils.BitmapFactoryUtils
import ly.img.android.pesdk.utils.DoubleEvaluator
import ly.img.android.pesdk.utils.ForgettableTreeMap
import ly.img.android.pesdk.utils.MathUtils
import ly.img.android.pesdk.utils.ResourceUtils
import ly.img.android.pesdk.utils.TimeUtils
import ly.img.android.pesdk.utils.TransformedMotionEvent
import ly.img.android.pesdk.utils.clamp
import ly.img.android.pesdk.utils.convert

/**
 * Layout direction is forced to LTR in init, and most sizes default to dp values multiplied by
 * uiDensity before the theme can override them.
 */
@Suppress("PropertyName", "MemberVisibilityCanBePrivate")
public open class TrimSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyle: Int = 0, defStyleRes: Int = 0)
    : ImgLyUIView(context, attrs, defStyle, defStyleRes) {

    /**
     * Process-wide defaults passed as default values to the theme-backed properties. They are read
     * when each slider is constructed, so changing them later does not affect sliders that already
     * exist.
     */
    companion object {
        @JvmField
        var SHOW_TIME_IN_MIN_LABEL = false
        @JvmField
        var SHOW_TIME_IN_MAX_LABEL = false
        @JvmField
        var DISPLAY_FRAME_INSTEAD_OF_FRACTION_OF_SECOND = false
        /**
         * Width-to-height ratio of one thumbnail cell; draw multiplies it by the timeline height
         * to estimate how many cells fit across the view.
         */
        @JvmField
        var TARGET_FRAME_IMAGE_ASPECT = 0.3409091f
        /**
         * Opacity kept by thumbnails outside the selected range; init turns it into the alpha byte
         * of outSideAlphaCleanPaint.
         */
        @JvmField
        var TIME_LINE_OUTSIDE_ALPHA = 0.3f
        @JvmField
        var TIME_LINE_THUMB_PADDING_IN_DP = 4f
        @JvmField
        var TIME_LINE_THUMB_WIDTH_IN_DP = 4f
        @JvmField
        var TIME_LINE_RANGE_CORNER_RADIUS_IN_DP = 4f
        @JvmField
        var TIME_LINE_RANGE_THUMB_WIDTH_IN_DP = 24f
        @JvmField
        var TIME_LINE_RANGE_BORDER_THICKNESS_IN_DP = 4f
        @JvmField
        var TIME_LINE_RANGE_THUMB_MARK_WIDTH_IN_DP = 8f
        @JvmField
        var TIME_LINE_RANGE_THUMB_MARK_HEIGHT_IN_DP = 20f
        @JvmField
        var TIME_LINE_RANGE_THUMB_MARK_THICKNESS_IN_DP = 2f
        /**
         * Passed to setMinSize on the handle and thumb hit rectangles in onTouchEvent, so a thin
         * handle still gets a larger touch target.
         */
        @JvmField
        var TIME_LINE_RANGE_THUMB_TOUCH_OFFSET_IN_DP = 46f
        /**
         * How far past either edge of the timeline area the finger must go before a drag starts
         * producing auto-scroll speed in onTouchEvent.
         */
        @JvmField
        var ACCELERATION_OFFSET_IN_DP = 23f
        /**
         * Length in milliseconds of the fade after a limit is hit; isLimitReachedProgress falls
         * linearly from 1 to 0 over this window.
         */
        @JvmField
        var LIMIT_REACHED_COLOR_ANIMATION_TIME = 500L


        /**
         * Theme attributes resolved through ResourceUtils.getStyledColor into default colors for
         * the color properties further down.
         */
        @JvmField
        @AttrRes
        var TIME_LINE_THUMB_COLOR_ATTR = ly.img.android.pesdk.ui.R.attr.imgly_thumb_handle_color
        @JvmField
        @AttrRes
        var TIME_LINE_RANGE_THUMB_MARK_HAS_DEFAULT_COLOR_ATTR = ly.img.android.pesdk.ui.R.attr.imgly_thumb_handle_has_default_value
        @JvmField
        @AttrRes
        var TIME_LINE_RANGE_THUMB_LIMIT_REACHED_COLOR_ATTR = ly.img.android.pesdk.ui.R.attr.imgly_time_line_range_limit_reached_color
        @JvmField
        @AttrRes
        var TIME_LINE_RANGE_THUMB_MARK_LIMIT_MARK_COLOR_ATTR = ly.img.android.pesdk.ui.R.attr.imgly_thumb_handle_limit_reached_color
        @JvmField
        @AttrRes
        var TIME_LINE_RANGE_THUMB_COLOR_ATTR = ly.img.android.pesdk.ui.R.attr.imgly_time_line_range_color
        @JvmField
        @AttrRes
        var TIME_LINE_RANGE_THUMB_MARK_COLOR_ATTR = ly.img.android.pesdk.ui.R.attr.imgly_thumb_handle_color
        @JvmField
        @AttrRes
        var DURATION_TIME_BACKGROUND_COLOR_ATTR = ly.img.android.pesdk.ui.R.attr.imgly_tooltip_background_color
        @JvmField
        @AttrRes
        var DURATION_TIME_TEXT_COLOR_ATTR = ly.img.android.pesdk.ui.R.attr.imgly_text_on_image_color
        @JvmField
        @AttrRes
        var TIME_LINE_SELECTED_AREA_COLOR_ATTR = ly.img.android.pesdk.ui.R.attr.imgly_time_line_selected_area_color


        /**
         * HALF_SECOND is the minimum gap the default start and end setters keep between trim start
         * and trim end.
         */
        const val ONE_SECOND_IN_NANOSECONDS = 1000000000L
        const val HALF_SECOND_IN_NANOSECONDS = 500000000L
    }

    /**
     * SCROLL moves the whole range, START and END move one trim handle, and TIME moves the
     * playback thumb; a null currentDraggingThump means no drag.
     */
    enum class DraggedThump {
        SCROLL, START, TIME, END
    }

    /**
     * Backs every styled property below. init loads it before it builds the paints, because the
     * paints copy colors and sizes from those properties.
     */
    val themeReader = ThemeReader(R.styleable.TrimSlider)


    private var selectedVideoValue: CompositionPart? = null
    /**
     * When set, the slider edits this one composition part (its trim, duration and times) instead
     * of the global TrimSettings; null means the whole composition. Setting it redraws.
     */
    var selectedVideo: CompositionPart?
        get() = selectedVideoValue
        set(value) {
            selectedVideoValue = value
            invalidate()
        }
    private var currentDraggingThumpValue: DraggedThump? = null
    /**
     * Unlike the other setters this one does not redraw. startHandleUpdateLoop keeps reposting
     * itself while this is non-null, and release resets it to null.
     */
    var currentDraggingThump: DraggedThump?
        get() = currentDraggingThumpValue
        set(value) {
            currentDraggingThumpValue = value
        }

    /**
     * The timeline scrolling offset in nanoseconds
     */
    private var timeViewOffsetValue = 0L
    /**
     * The timeline scrolling offset in nanoseconds
     */
    private var timeViewOffset: Long
        get() = timeViewOffsetValue
        set(value) {
            timeViewOffsetValue = value
            invalidate()
        }
    /**
     * The timeline zoom
     */
    private var timeViewZoomValue: Float = 1f
    /**
     * The timeline zoom
     */
    public var timeViewZoom: Float
        get() = timeViewZoomValue
        set(value) {
            // ObjectAnimator in updateFocus drives this setter by reflection under the property
            // name timeViewZoom, so each animation frame lands here and redraws.
            timeViewZoomValue = value
            invalidate()
        }
    /**
     * Can be true or false to check if the controls of the view is enabled for controlling.
     */
    private var controlsEnabledValue = true

    /**
     * When false, the bounds, handles, markers and duration label are not drawn, and a touch can
     * no longer grab START, END or SCROLL.
     */
    public var controlsEnabled: Boolean
        get() = controlsEnabledValue
        set(value) {
            controlsEnabledValue = value
            invalidate()
        }

    /**
     * When false, the minimum and maximum trim length checks in startHandleUpdateLoop are all off,
     * so neither the limit tooltip nor the too-short text appears.
     */
    public var checkLimits = true

    /**
     * Holds the clamped time while the TIME thumb is dragged, so the thumb follows the finger
     * instead of the seek result that getCurrentTimeInNanoseconds reads from VideoState.
     */
    private var currentTimeInNanosecondsValue = 0L
    private var dragTrimStartPos: Float = 0f
    /**
     * Snapshot taken at touch down. A SCROLL drag computes the new start from dragTrimStartTime
     * and keeps dragTrimDuration fixed, and the duration also sets the time per pixel used for
     * acceleration.
     */
    private var dragTrimStartTime: Long = 0L
    private var dragTrimDuration: Long = 0L
    /**
     * Created on a touch down that grabs something and removed on release; startHandleUpdateLoop
     * rewrites its text and position on every tick.
     */
    private var currentToolTip: ImgLyTooltip? = null
    /**
     * Lower bound of the visible time window. It is added in every position-to-time mapping and
     * subtracted in the reverse mapping.
     */
    public var minVisibleTimeInNano = 0L
    public var maxVisibleTimeInNano = Long.MAX_VALUE
        set(value) {
            // A value of zero or less means unbounded. For example, setting 0 stores
            // Long.MAX_VALUE, so maxVisibleDurationInNano falls back to the video duration.
            field = if (value <= 0) Long.MAX_VALUE else value
        }
    public open var currentTimeInNanoseconds: Long
        get() = if (currentDraggingThump == DraggedThump.TIME) currentTimeInNanosecondsValue else getCurrentTimeInNanoseconds()
        set(value) {
            // The replaceable setCurrentTimeInNanoseconds seeks the video and returns the input
            // clamped to the trim range. That returned value is what the getter reports during a
            // TIME drag.
            currentTimeInNanosecondsValue = setCurrentTimeInNanoseconds(value);invalidate()
        }

    public open var startTimeInNanoseconds: Long
        get() = getStartTimeInNanoseconds()
        set(value) {
            // Both setters run the replaceable lambdas further down and then redraw. Reading back
            // can give a clamped value rather than the one assigned.
            setStartTimeInNanoseconds(value);invalidate()
        }
    public open var endTimeInNanoseconds: Long
        get() = getEndTimeInNanoseconds()
        set(value) {
            setEndTimeInNanoseconds(value);invalidate()
        }

    /**
     * Auto-scroll speed set by onTouchEvent while the finger is past an edge: negative grows the
     * range to the left, positive to the right. startHandleUpdateLoop scales it by the elapsed
     * milliseconds divided by 1000 and adds the result to nanosecond times.
     */
    private var timeShiftInPixelPerSecond = 0L


    /**
     * Together with controlsEnabled, draws the selected duration as a label at the top right of
     * the selection.
     */
    public var advancedInformationMode: Boolean by themeReader.bool(false, R.styleable.TrimSlider_advancedInformationMode)

    public var showTimeInMinLabel: Boolean by themeReader.bool(SHOW_TIME_IN_MIN_LABEL, R.styleable.TrimSlider_showTimeInMinLabel)
    public var showTimeInMaxLabel: Boolean by themeReader.bool(SHOW_TIME_IN_MAX_LABEL, R.styleable.TrimSlider_showTimeInMaxLabel)


    public var targetFrameImageAspect: Float by themeReader.float(TARGET_FRAME_IMAGE_ASPECT, R.styleable.TrimSlider_targetFrameImageAspect)


    public var timeLineOutsideAlpha: Float by themeReader.float(TIME_LINE_OUTSIDE_ALPHA, R.styleable.TrimSlider_timeLineOutsideAlpha)

    /**
     * Vertical inset of the playback thumb from the top and the bottom, used by obtainThumbRect.
     */
    public var timeLineThumpPadding by themeReader.size(TIME_LINE_THUMB_PADDING_IN_DP * uiDensity, R.styleable.TrimSlider_timeLineThumpPadding)


    public var timeLineThumbWidth by themeReader.size(TIME_LINE_THUMB_WIDTH_IN_DP * uiDensity, R.styleable.TrimSlider_timeLineThumbWidth)


    public var timeLineRangeCornerRadius by themeReader.size(TIME_LINE_RANGE_CORNER_RADIUS_IN_DP * uiDensity, R.styleable.TrimSlider_timeLineRangeCornerRadius)


    /**
     * Width of each trim handle. obtainTimeLineBounds widens the selection by this amount on both
     * sides, and the handle hit rectangles fill that margin.
     */
    public var timeLineRangeThumbWidth by themeReader.size(TIME_LINE_RANGE_THUMB_WIDTH_IN_DP * uiDensity, R.styleable.TrimSlider_timeLineRangeThumbWidth)


    /**
     * Vertical margin added above and below the selection to make the bounds frame.
     */
    public var timeLineRangeBorderThickness by themeReader.size(TIME_LINE_RANGE_BORDER_THICKNESS_IN_DP * uiDensity, R.styleable.TrimSlider_timeLineRangeBorderThickness)

    public var timeLineRangeThumbMarkWidth by themeReader.size(TIME_LINE_RANGE_THUMB_MARK_WIDTH_IN_DP * uiDensity, R.styleable.TrimSlider_timeLineRangeThumbMarkWidth)

    public var timeLineRangeThumbMarkHeight by themeReader.size(TIME_LINE_RANGE_THUMB_MARK_HEIGHT_IN_DP * uiDensity, R.styleable.TrimSlider_timeLineRangeThumbMarkHeight)

    public var timeLineRangeThumbMarkThickness by themeReader.size(TIME_LINE_RANGE_THUMB_MARK_THICKNESS_IN_DP * uiDensity, R.styleable.TrimSlider_timeLineRangeThumbMarkThickness)

    /**
     * Minimum hit-rectangle size applied to the handles and the thumb when a touch starts.
     */
    public var timeLineRangeThumbTouchOffset by themeReader.size(TIME_LINE_RANGE_THUMB_TOUCH_OFFSET_IN_DP * uiDensity, R.styleable.TrimSlider_timeLineRangeThumbTouchOffset)

    public var accelerationOffset by themeReader.size(ACCELERATION_OFFSET_IN_DP * uiDensity, R.styleable.TrimSlider_accelerationOffset)

    /**
     * Pixel slack that startHandleUpdateLoop keeps between the view edge and the moving trim edge
     * when it clamps timeViewOffset during auto-scroll.
     */
    public var rubberBandOffset by themeReader.size(uiDensity * 10f, R.styleable.TrimSlider_rubberBandOffset)

    /**
     * Chooses whether the last field of convertTimeToText is the frame number within the second or
     * the tenths of a second.
     */
    public var displayFrameInsteadOfFractionOfSecond: Boolean by themeReader.bool(DISPLAY_FRAME_INSTEAD_OF_FRACTION_OF_SECOND, R.styleable.TrimSlider_displayFrameInsteadOfFractionOfSecond)


    public var limitReachedColorAnimationTime: Int by themeReader.int(LIMIT_REACHED_COLOR_ANIMATION_TIME.toInt(), R.styleable.TrimSlider_limitReachedColorAnimationTime)
    /**
     * init copies these colors into its paints once, so a later change only shows where draw
     * reassigns a paint color: the bounds paint and the marker paint.
     */
    public var timeLineThumbColor by themeReader.int(ResourceUtils.getStyledColor(context, TIME_LINE_THUMB_COLOR_ATTR, null), R.styleable.TrimSlider_timeLineThumbColor)

    public var timeLineRangeThumbHasDefaultColor by themeReader.int(ResourceUtils.getStyledColor(context, TIME_LINE_RANGE_THUMB_MARK_HAS_DEFAULT_COLOR_ATTR, null), R.styleable.TrimSlider_timeLineRangeThumbHasDefaultColor)
    public var timeLineRangeThumbLimitReachedColor by themeReader.int(ResourceUtils.getStyledColor(context, TIME_LINE_RANGE_THUMB_LIMIT_REACHED_COLOR_ATTR, null), R.styleable.TrimSlider_timeLineRangeThumbLimitReachedColor)
    public var timeLineRangeThumbMarkLimitColor by themeReader.int(ResourceUtils.getStyledColor(context, TIME_LINE_RANGE_THUMB_MARK_LIMIT_MARK_COLOR_ATTR, null), R.styleable.TrimSlider_timeLineRangeThumbMarkLimitColor)
    public var timeLineRangeThumbColor by themeReader.int(ResourceUtils.getStyledColor(context, TIME_LINE_RANGE_THUMB_COLOR_ATTR, null), R.styleable.TrimSlider_timeLineRangeThumbColor)
    public var timeLineRangeThumbMarkColor by themeReader.int(ResourceUtils.getStyledColor(context, TIME_LINE_RANGE_THUMB_MARK_COLOR_ATTR, null), R.styleable.TrimSlider_timeLineRangeThumbMarkColor)
    public var durationTimeBackgroundColor by themeReader.int(ResourceUtils.getStyledColor(context, DURATION_TIME_BACKGROUND_COLOR_ATTR, null), R.styleable.TrimSlider_durationTimeBackgroundColor)
    public var durationTimeTextColor by themeReader.int(ResourceUtils.getStyledColor(context, DURATION_TIME_TEXT_COLOR_ATTR, null), R.styleable.TrimSlider_durationTimeTextColor)
    public var timeLineSelectedAreaColor by themeReader.int(ResourceUtils.getStyledColor(context, TIME_LINE_SELECTED_AREA_COLOR_ATTR, null), R.styleable.TrimSlider_timeLineSelectedAreaColor)

    /**
     * Turns on updateFocus zoom and offset, edge auto-scroll, thumb hit-testing and SCROLL drags.
     * When false, a touch that misses both handles drags the TIME thumb from any position.
     */
    public var autoZoomEnabled: Boolean by themeReader.bool(true, R.styleable.TrimSlider_autoZoomEnabled)

    /**
     * Passed to VideoState.startSeek when a drag begins.
     */
    public var pauseWhenSeeking: Boolean by themeReader.bool(true, R.styleable.TrimSlider_pauseWhenSeeking)

    /**
     * Tints the selected area, but only while the range differs from the defaults.
     */
    public var drawInsideSelectedArea: Boolean by themeReader.bool(false, R.styleable.TrimSlider_drawInsideSelectedArea)
    public var drawOutsideSelectedArea: Boolean by themeReader.bool(true, R.styleable.TrimSlider_drawOutsideSelectedArea)
    /**
     * When true, the marker and bounds colors blend toward the limit color as the fade runs; when
     * false, the bounds snap to the limit color only above 0.9 progress, and the markers keep
     * their normal color.
     */
    public var interpolateIndicatorColor: Boolean by themeReader.bool(true, R.styleable.TrimSlider_interpolateIndicatorColor)

    // region default paints
    private val timeLineThumpPaint: Paint
    /**
     * DST_OUT erases whatever lies under the drawn shape. draw uses it to punch the selection out
     * of the filled bounds, leaving only a frame around it.
     */
    private val cutOutPaint: Paint
    private var durationTimeTextPaint: Paint
    private var durationTimeBackgroundPaint: Paint
    private var timeLineRangeThumbMarkPaint: Paint
    private var timeLineBoundsPaint: Paint
    /**
     * DST_OVER paints behind the existing pixels of the layer, so the tint shows only through
     * transparent parts of the thumbnails.
     */
    private var timeLineSelectedAreaOverlayPaint: Paint
    /**
     * DST_IN keeps the destination scaled by the source alpha, so thumbnails outside the selection
     * keep TIME_LINE_OUTSIDE_ALPHA of their opacity.
     */
    private val outSideAlphaCleanPaint: Paint
    private val frameThumbnailPaint: Paint

    // endregion

    // region dependencies
    private val videoCompositionLazy: Lazy<VideoCompositionSettings> = lazy { stateHandler.safeGet() }
    private val videoComposition by videoCompositionLazy

    private val trimSettingsLazy: Lazy<TrimSettings> = lazy { stateHandler.safeGet() }
    private val trimSettings by trimSettingsLazy

    private val videoStateLazy: Lazy<VideoState> = lazy { stateHandler.safeGet() }
    private val videoState by videoStateLazy

    private val loadStateLazy: Lazy<LoadState> = lazy { stateHandler.safeGet() }
    private val loadState by loadStateLazy

    // endregion

    // region lazy value
    private val singleFrameDurationLazy: Lazy<Long> = lazy {
        // Falls back to 60 fps when there is no source or no format info. The value is computed
        // once, so the first frame rate seen is kept for the life of the view.
        VideoSource.framesDurationInNano(1, loadState.videoSource?.fetchFormatInfo()?.frameRate ?: 60.0)
    }
    val singleFrameDuration by singleFrameDurationLazy

    private val drawableFontLazy: Lazy<DrawableFont> = lazy {
        // paint.set copies durationTimeTextPaint when the font is first used, so later changes to
        // that paint do not reach the label.
        DrawableFont(Typeface.DEFAULT).apply {
            paint.set(durationTimeTextPaint)
        }
    }

    val drawableFont by drawableFontLazy
    // endregion

    // region state information
    private val isVideoLoaded
        get() = videoDurationInNanoseconds > 1L

    /**
     * Uses the selected part's duration when one is selected, otherwise the duration of the whole
     * video.
     */
    val videoDurationInNanoseconds: Long
        get() = selectedVideo?.durationInNano ?: videoState.durationInNano


    /**
     * True when the range starts at 0 and covers at least the visible duration. For example, a 10
     * s video with no visible bounds, start 0 and end 10 s gives true; the handles then use the
     * has-default color and no limit is flagged.
     */
    val hasDefaultValues: Boolean
        get() {
            val startTimeInNanoseconds = getStartTimeInNanoseconds()
            val endTimeInNanoseconds = getEndTimeInNanoseconds()
            return startTimeInNanoseconds <= 0
                    && (endTimeInNanoseconds - startTimeInNanoseconds >= maxVisibleDurationInNano)
        }

    /**
     * Video duration capped by the width of the visible window. This is the time that spans the
     * full content width at zoom 1.
     */
    val maxVisibleDurationInNano: Long
        get() = videoDurationInNanoseconds.butMax(maxVisibleTimeInNano - minVisibleTimeInNano)


    /**
     * Content width between the horizontal paddings; every time/pixel conversion scales by it.
     */
    private val spanWidth get() = width - paddingRight - paddingLeft
    // endregion

    init {
        // Must come before the paints are built, since they read theme-backed sizes and colors.
        themeReader.load(context, attrs, defStyle, defStyleRes)

        // The time-to-pixel mapping always grows rightward from paddingLeft, so a right-to-left
        // layout is not supported.
        layoutDirection = View.LAYOUT_DIRECTION_LTR

        // Makes sure the view's own draw override is not skipped.
        setWillNotDraw(false)

        timeLineThumpPaint = Paint().apply {
            isAntiAlias = true
            color = timeLineThumbColor
        }

        cutOutPaint = Paint().apply {
            isAntiAlias = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }

        durationTimeTextPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = timeLineRangeThumbMarkThickness
            color = durationTimeTextColor
        }

        durationTimeBackgroundPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = timeLineRangeThumbMarkThickness
            color = durationTimeBackgroundColor
            style = Paint.Style.FILL
        }
        timeLineRangeThumbMarkPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = timeLineRangeThumbMarkThickness
            color = timeLineRangeThumbMarkColor
        }

        timeLineBoundsPaint = Paint().apply {
            isAntiAlias = true
            color = timeLineRangeThumbColor
            style = Paint.Style.FILL
        }

        timeLineSelectedAreaOverlayPaint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
            color = timeLineSelectedAreaColor
            style = Paint.Style.FILL
        }

        outSideAlphaCleanPaint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            // Puts the outside alpha into the top byte with white RGB. For example, 0.3 gives
            // round(76.5) = 77, so the color is 0x4DFFFFFF.
            color = (255 * timeLineOutsideAlpha).roundToInt() shl 24 or 0xFFFFFF
        }

        frameThumbnailPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    /**
     * Redraws on each presentation-time event so the thumb follows playback; draw reads the time
     * itself.
     */
    @Suppress("unused")
    @MainThread
    @OnEvent("VideoState.PRESENTATION_TIME")
    fun onUpdateCurrentTime() {
        invalidate()
    }

    /**
     * Jumps the zoom and offset to the current range without animating.
     */
    internal fun resetTimeView() {
        updateFocus(false)
    }

    @MainThread
    @OnEvent("VideoCompositionSettings.VIDEO_LIST_CHANGED", "VideoCompositionSettings.VIDEO_START_TIME")
    fun updateVideoList() {
        if (selectedVideo == null) {
            frameMapLock.write {
                val copyKeyList = frameThumbnails.keys.toMutableList()
                videoComposition.videos.forEach {
                    copyKeyList.remove(it.videoSource)
                }
                for (key in copyKeyList) {
                    frameThumbnails.remove(key)
                }
            }
        }

        updateFocus(true)
    }

    private var limitReached = false
    /**
     * Millisecond timestamp of the last tick that hit a limit. It is refreshed on every loop tick
     * while the limit holds, so the fade only starts once the limit is left.
     */
    private var limitReachedTime = 0L
    private var keepFocusAnimation: Animator? = null
    /**
     * Never true while a single part is selected.
     */
    private fun isLimitReached() = selectedVideo == null && System.currentTimeMillis() - limitReachedTime < limitReachedColorAnimationTime
    private fun isLimitReachedProgress() = when {
        isLimitReached() -> {
            // For a 500 ms window, 125 ms after the last hit this gives 1 - 125/500 = 0.75. Once
            // the window has passed, the when falls through to 0.
            1f - (System.currentTimeMillis() - limitReachedTime).absoluteValue.butMax(limitReachedColorAnimationTime.toLong()) / limitReachedColorAnimationTime.toFloat()
        }
        else -> 0f
    }

    private fun setLimitReached(isLimitReached: Boolean) {
        limitReached = isLimitReached
        if (isLimitReached) {
            limitReachedTime = System.currentTimeMillis()
        }
    }

    /**
     * Appends this rectangle to the RecyclerMark chain, so markerState.recycle() at the end of
     * touch or draw returns it to its pool; nothing in the chain may be kept past that call.
     */
    private fun MultiRect.recycleWith(markerState: RecyclerMark): MultiRect {
        markerState.last.alsoRecyclable = this
        markerState.last = this
        return this
    }

    /**
     * Blends each ARGB channel linearly with the progress clamped to 0..1. For example, red 0 to
     * 255 at 0.5 gives 127.5, which rounds to 128.
     */
    private fun interpolateColor(fromColor: Int, toColor: Int, progress: Float): Int {
        val clampedProgress = progress.clamp(0f, 1f)
        return Color.argb(
                ((Color.alpha(toColor) - Color.alpha(fromColor)) * clampedProgress + Color.alpha(fromColor)).roundToInt(),
                ((Color.red(toColor) - Color.red(fromColor)) * clampedProgress + Color.red(fromColor)).roundToInt(),
                ((Color.green(toColor) - Color.green(fromColor)) * clampedProgress + Color.green(fromColor)).roundToInt(),
                ((Color.blue(toColor) - Color.blue(fromColor)) * clampedProgress + Color.blue(fromColor)).roundToInt()
        )
    }


    /**
     * Converts a pixel distance to nanoseconds without adding any offset. With a visible duration
     * of 10 s, a width of 1000 px and zoom 1, 10 px equal 100 ms.
     */
    private fun convertDisplayDistanceInTime(displayDistanceInPixel: Float) =
            (maxVisibleDurationInNano * displayDistanceInPixel / (spanWidth * timeViewZoom)).roundToLong()

    /**
     * With paddingLeft 20, width 1000, a visible duration of 10 s, zoom 2, offset 3 s and minimum
     * 0, x = 520 gives 500 × 10 s / 2000 = 2.5 s plus 3 s = 5.5 s. The clamp bounds only the
     * pixel-derived part to 0..duration, before the offsets are added.
     */
    private fun convertPosToTime(displayMappingInPixel: Float, clamp: Boolean = true) =
            ((displayMappingInPixel - paddingLeft) * maxVisibleDurationInNano / (spanWidth * timeViewZoom)).roundToLong().let {
                minVisibleTimeInNano + timeViewOffset + if (clamp) MathUtils.clamp(it, 0L, videoDurationInNanoseconds) else it
            }

    /**
     * Inverse of convertPosToTime: 5.5 s maps back to 2000 × 2.5 / 10 + 20 = 520. The divisor is
     * at least 1.0, so a zero duration does not divide by zero.
     */
    private fun convertTimeToScreenPos(duration: Long) =
            (spanWidth * timeViewZoom * (duration - timeViewOffset - minVisibleTimeInNano) / (maxVisibleDurationInNano.toDouble() butMin 1.0) + paddingLeft).toFloat()

    /**
     * Sets the zoom so the trim range fills the width, and the offset so the range starts at the
     * left edge. For a 60 s video trimmed to 10–20 s, the zoom is 6 and the offset 10 s, so 10 s
     * maps to paddingLeft and 20 s to the right edge. Any running focus animation is cancelled
     * first.
     */
    private fun updateFocus(animated: Boolean = true) {
        if (autoZoomEnabled) {
            keepFocusAnimation?.cancel()
            val duration = endTimeInNanoseconds - startTimeInNanoseconds
            val zoom = videoDurationInNanoseconds / (duration butMin 1).toFloat()
            val startTimeInNanoseconds = startTimeInNanoseconds

            if (animated) {
                // Animates zoom and offset together over 500 ms after a 100 ms delay. The offset
                // is a Long, so the update listener reads the animated value as a Double and
                // rounds it back.
                keepFocusAnimation = AnimatorSet().apply {
                    playTogether(
                            ObjectAnimator.ofFloat(this@TrimSlider, "timeViewZoom", timeViewZoom, zoom).apply {
                                interpolator = AccelerateDecelerateInterpolator()

                            },
                            ValueAnimator.ofObject(
                                    DoubleEvaluator(),
                                    timeViewOffset,
                                    startTimeInNanoseconds
                            ).also { valueAnimator ->
                                valueAnimator.addUpdateListener { timeViewOffset = (it.animatedValue as Double).roundToLong() }
                                valueAnimator.interpolator = DecelerateInterpolator()
                            }
                    )
                    this.duration = 500
                    startDelay = 100


                    start()
                }
            } else {

                timeViewZoom = zoom
                timeViewOffset = startTimeInNanoseconds

            }
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun getLimitText(isAtMinimum: Boolean): String = if (isAtMinimum) {
        if (showTimeInMinLabel) {
            context.getString(R.string.vesdk_trim_min_reached, TimeUtils.convertDurationInText(trimSettings.minimalVideoLengthInNanoseconds))
        } else {
            context.getString(R.string.vesdk_trim_min_reached)
        }
    } else {
        if (showTimeInMaxLabel) {
            context.getString(R.string.vesdk_trim_max_reached, TimeUtils.convertDurationInText(trimSettings.maximumVideoLengthInNanoseconds))
        } else {
            context.getString(R.string.vesdk_trim_max_reached)
        }
    }

    /**
     * Runs on every touch event and, while a drag is active, reposts itself until release clears
     * currentDraggingThump. outDatedTime is the time of the previous tick and scales the
     * auto-scroll to the elapsed time.
     */
    private fun startHandleUpdateLoop(outDatedTime: Long = System.currentTimeMillis()) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentDraggingThump == DraggedThump.START || currentDraggingThump == DraggedThump.END) {

            val timeShiftInPixelPerSecond = timeShiftInPixelPerSecond
            val diff = currentTimeMillis - outDatedTime
            if (autoZoomEnabled && (diff > 0) && timeShiftInPixelPerSecond != 0L) {
                // With speed 2000 and 16 ms elapsed, 1000/16 = 62.5 and 2000/62.5 = 32. A negative
                // shift extends the start, a positive one the end.
                val pixelShift = (timeShiftInPixelPerSecond / (1000f / diff)).roundToLong()
                if (pixelShift < 0) {
                    startTimeInNanoseconds += pixelShift
                } else {
                    endTimeInNanoseconds += pixelShift
                }
                // Keeps the edge being extended on screen, with rubberBandOffset pixels of slack
                // between it and the view edge.
                timeViewOffset = (timeViewOffset + pixelShift).clamp(
                        startTimeInNanoseconds - convertDisplayDistanceInTime(rubberBandOffset),
                        endTimeInNanoseconds - convertDisplayDistanceInTime(spanWidth - rubberBandOffset)
                )
            }
        }

        val toolTip = currentToolTip

        // The time that the tooltip shows and is anchored to; a SCROLL drag follows the start.
        // With no drag the value is -1, which suppresses the plain time text.
        val time = when (currentDraggingThump) {
            DraggedThump.SCROLL, DraggedThump.START -> startTimeInNanoseconds
            DraggedThump.TIME -> currentTimeInNanoseconds
            DraggedThump.END -> endTimeInNanoseconds
            else -> -1L
        }


        val trimDuration = trimDurationInNanoseconds

        val noVideoSelected = selectedVideo == null


        // These checks apply only in whole-composition mode. isTooShort is strict, while the
        // minimum and maximum checks allow 1 ns of slack: with a 1 s minimum, 1 s + 1 ns still
        // counts as at minimum.
        val isTooShort = checkLimits && noVideoSelected && (trimDuration < trimSettings.minimalVideoLengthInNanoseconds)
        val isAtMinimum = checkLimits && noVideoSelected && (trimDuration <= trimSettings.minimalVideoLengthInNanoseconds + 1)
        val isAtMaximum = checkLimits && noVideoSelected && (trimDuration >= trimSettings.maximumVideoLengthInNanoseconds - 1)

        val isStart = startTimeInNanoseconds <= 0
        val isEnd = endTimeInNanoseconds >= videoDurationInNanoseconds

        // A limit counts only when the range is not at its defaults. It is hit when a TIME or
        // SCROLL drag reaches a video edge, or when a handle drag reaches its own edge or the
        // length limits.
        val isLimitReached = !hasDefaultValues && (
                (currentDraggingThump != null
                        && currentDraggingThump != DraggedThump.START
                        && currentDraggingThump != DraggedThump.END
                        && (isStart || isEnd)) // start or end of the video reached
                        || (currentDraggingThump == DraggedThump.END && (isEnd || isAtMinimum || isAtMaximum))
                        || (currentDraggingThump == DraggedThump.START && (isStart || isAtMinimum || isAtMaximum)))

        setLimitReached(isLimitReached)

        if (toolTip != null) {
            // The tooltip shows the limit text first, then the too-short text (except during a
            // TIME drag), then the plain time, always 5 dp above the view top at the x of time.
            when {
                (isAtMinimum || isAtMaximum) && (
                        (currentDraggingThump == DraggedThump.START && (!isStart || !isAtMaximum))
                                || (currentDraggingThump == DraggedThump.END && (!isEnd || !isAtMaximum))) -> {
                    toolTip.text = getLimitText(isAtMinimum)
                    toolTip.updatePos(convertTimeToScreenPos(time), -5 * uiDensity)
                }
                isTooShort && currentDraggingThump != DraggedThump.TIME -> {
                    toolTip.text = context.getString(R.string.vesdk_trim_too_short)
                    toolTip.updatePos(convertTimeToScreenPos(time), -5 * uiDensity)
                }
                time >= 0 -> {
                    toolTip.text = convertTimeToText(time)
                    toolTip.updatePos(convertTimeToScreenPos(time), -5 * uiDensity)
                }
            }
        }

        // Reposting carries this tick's timestamp, so the next tick can measure the elapsed time
        // for auto-scroll.
        if (currentDraggingThump != null) {
            post {
                startHandleUpdateLoop(currentTimeMillis)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Marks the view attached once it has a parent. The zoom is then refit without animation,
        // because the mapping depends on the width.
        if (parent != null) {
            isAttached = true
        }

        updateFocus(false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(rawEvent: MotionEvent): Boolean {

        // Every pooled object obtained in this handler is chained here and recycled after the
        // return value is known.
        val markerState = RecyclerMark.obtain()
        var isATouch = false

        val isVideoLoaded = isVideoLoaded
        if (isVideoLoaded) {
            val event = TransformedMotionEvent.obtain(rawEvent)
            markerState.last.alsoRecyclable = event
            markerState.last = event
            // A checkpoint snapshots the current range, then hit-tests in priority order: left
            // handle, right handle, playback thumb, then scroll or scrub. Handles come first, so
            // they win where they overlap the thumb at the range edges.
            if (event.isCheckpoint) {
                dragTrimStartPos = convertTimeToScreenPos(startTimeInNanoseconds)
                dragTrimStartTime = startTimeInNanoseconds
                dragTrimDuration = endTimeInNanoseconds - startTimeInNanoseconds

                isATouch = when {
                    controlsEnabled &&
                            event.isPositionHitting(obtainLeftThumbRect().recycleWith(markerState).also { it.setMinSize(timeLineRangeThumbTouchOffset) }) -> {
                        currentDraggingThump = DraggedThump.START
                        true
                    }
                    controlsEnabled &&
                            event.isPositionHitting(obtainRightThumbRect().recycleWith(markerState).also { it.setMinSize(timeLineRangeThumbTouchOffset) }) -> {
                        currentDraggingThump = DraggedThump.END
                        true
                    }
                    autoZoomEnabled &&
                            event.isPositionHitting(obtainThumbRect().recycleWith(markerState).also { it.setMinSize(timeLineRangeThumbTouchOffset) }) -> {
                        currentDraggingThump = DraggedThump.TIME
                        true
                    }
                    autoZoomEnabled && controlsEnabled -> {
                        currentDraggingThump = DraggedThump.SCROLL
                        true
                    }
                    autoZoomEnabled -> {
                        currentDraggingThump = null
                        false
                    }
                    else -> {
                        currentDraggingThump = DraggedThump.TIME
                        true
                    }

                }
                startHandleUpdateLoop()
                if (isATouch) {
                    currentToolTip?.remove()
                    currentToolTip = ImgLyTooltip.showIn(this, "")
                    // Playback pauses only if pauseWhenSeeking is set. The second argument is
                    // false only for TIME drags.
                    videoState.startSeek(currentDraggingThump != null && pauseWhenSeeking, currentDraggingThump != DraggedThump.TIME)
                }
            } else if (event.isRelease) {

                // On release the tooltip goes, seeking stops, and onSeekDone gets the part that
                // was dragged; the focus is then animated back onto the range.
                currentToolTip?.remove()
                currentToolTip = null

                currentDraggingThump?.apply {
                    videoState.stopSeek()
                    onSeekDone(this)
                    currentDraggingThump = null
                }
                updateFocus()
            } else {

                val horizontalTimeLineRect = obtainTimeLineArea().recycleWith(markerState)
                val diff = event.obtainTransformDifference().also {
                    markerState.last.alsoRecyclable = it
                    markerState.last = it
                }
                // For a 10 s snapshot over 1000 px, timePerPixel is 1e7 ns. A finger 5 px past the
                // right acceleration edge gives 5 × 1e7 × 20 = 1e9, about 1 s of growth per
                // second; the magnitude is at least 1.
                val timePerPixel = dragTrimDuration / horizontalTimeLineRect.width
                val accelerationStart = horizontalTimeLineRect.left - accelerationOffset
                val accelerationEnd = horizontalTimeLineRect.right + accelerationOffset
                val acceleration = when {
                    diff.currentX < accelerationStart -> -(((accelerationStart - diff.currentX) * timePerPixel * 20) butMin 1f)
                    diff.currentX > accelerationEnd -> ((diff.currentX - accelerationEnd) * timePerPixel * 20) butMin 1f
                    else -> 0f
                }
                timeShiftInPixelPerSecond = (acceleration).roundToLong()

                val time = convertPosToTime(diff.currentX)

                isATouch = when (currentDraggingThump) {
                    DraggedThump.TIME -> {
                        currentTimeInNanoseconds = time
                        true
                    }
                    DraggedThump.SCROLL -> {

                        // Turns the finger's pixel movement into time at the current zoom. With
                        // 100 px, a visible duration of 60 s, zoom 6 and a width of 1000 px, the
                        // shift is 1 s, so dragging right moves the range 1 s earlier, but never
                        // below 0.
                        val shiftInTime = (((if (autoZoomEnabled) diff.xDiff else -diff.xDiff) * maxVisibleDurationInNano) / (timeViewZoom * spanWidth)).roundToLong()
                        val newStartTime = (dragTrimStartTime - shiftInTime) butMin 0L

                        setStartAndDuration(newStartTime, dragTrimDuration)

                        currentTimeInNanoseconds = startTimeInNanoseconds

                        // Refits without animation so the view stays locked onto the moving range.
                        updateFocus(false)
                        true
                    }
                    DraggedThump.START -> {
                        startTimeInNanoseconds = time
                        currentTimeInNanoseconds = startTimeInNanoseconds
                        true
                    }
                    DraggedThump.END -> {
                        endTimeInNanoseconds = time
                        currentTimeInNanoseconds = endTimeInNanoseconds
                        true
                    }
                    else -> {
                        // With no dragged part the touch still seeks, to one nanosecond before the
                        // touched time, but the event is not claimed.
                        currentTimeInNanoseconds = time - 1
                        false
                    }
                }

            }

        }

        // The result falls back to the base class when nothing was grabbed; recycling happens
        // after that result is computed.
        postInvalidate()
        return (isATouch || super.onTouchEvent(rawEvent)).also {
            markerState.recycle()
        }
    }

    /**
     * A rectangle of the mark's size centered on the given point.
     */
    private fun obtainThumbMarkRect(centerX: Float, centerY: Float) =
            MultiRect.obtain(
                    centerX - timeLineRangeThumbMarkWidth / 2, centerY - timeLineRangeThumbMarkHeight / 2,
                    centerX + timeLineRangeThumbMarkWidth / 2, centerY + timeLineRangeThumbMarkHeight / 2
            )

    private fun obtainThumbRect(): MultiRect {
        val time = currentTimeInNanoseconds
        val centerX = convertTimeToScreenPos(time)
        val paddingY = timeLineThumpPadding
        // Spans the full height minus timeLineThumpPadding at the top and the bottom, centered on
        // the current time.
        return MultiRect.obtain(centerX - timeLineThumbWidth / 2, paddingY, centerX + timeLineThumbWidth / 2, height - paddingY)
    }

    private fun obtainTimeLineSelectionArea() = run {
        val horizontalTimeLineVerticalSpace = (height - paddingTop).toFloat() - paddingBottom

        val startTime = convertTimeToScreenPos(startTimeInNanoseconds)
        // The end time is at least 1, and the right edge never goes left of the start, so an empty
        // or inverted range gives zero width.
        val endTime = convertTimeToScreenPos(endTimeInNanoseconds butMin 1L)
        MultiRect.obtain(startTime, paddingTop.toFloat(), endTime butMin startTime, paddingTop + horizontalTimeLineVerticalSpace)
    }

    private fun obtainTimeLineBounds() = run {
        val timeLineArea = obtainTimeLineSelectionArea()
        // Grows the selection by the handle width on each side and by the border thickness
        // vertically, giving the frame drawn around the selection.
        timeLineArea.addMargin(timeLineRangeThumbWidth, timeLineRangeBorderThickness)
        timeLineArea
    }

    private fun obtainTimeLineArea() =
            MultiRect.obtain(paddingLeft.toFloat(), paddingTop.toFloat(), (width - paddingRight).toFloat(), (height - paddingBottom).toFloat())

    private fun obtainLeftThumbRect() = run {
        val horizontalThumbLeftRect = obtainTimeLineSelectionArea()
        // The left handle occupies the handle-width strip just left of the selection.
        horizontalThumbLeftRect.right = horizontalThumbLeftRect.left
        horizontalThumbLeftRect.left -= timeLineRangeThumbWidth
        horizontalThumbLeftRect
    }

    private fun obtainRightThumbRect() = run {
        val obtainTimeLineSelectionArea = obtainTimeLineSelectionArea()
        // The right handle occupies the handle-width strip just right of the selection.
        obtainTimeLineSelectionArea.left = obtainTimeLineSelectionArea.right
        obtainTimeLineSelectionArea.right += timeLineRangeThumbWidth
        obtainTimeLineSelectionArea
    }


    private val trimDurationInNanoseconds get() = endTimeInNanoseconds - startTimeInNanoseconds

    /**
     * A fair read/write lock guarding frameThumbnails, because generator callbacks write the map
     * while draw and getFrame read it.
     */
    private val frameMapLock = ReentrantReadWriteLock(true)
    private val frameThumbnails = HashMap<
            VideoSource,
            ForgettableTreeMap<Long, Bitmap>
            >()

    private val frameRate: Int
        get() = (loadState.videoSource?.fetchFormatInfo()?.frameRate ?: 60.0).roundToInt()
    private val totalFrameCount: Int
        get() = (videoDurationInNanoseconds * frameRate).convert(TimeUnit.NANOSECONDS, TimeUnit.SECONDS).toInt()

    private val exclusionRects = listOf(Rect(), Rect())
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // On API 29 and later, excludes the system-gesture inset strips at the left and right
        // edges, so edge swipes reach the trim handles instead of the system.
        if (Build.VERSION.SDK_INT >= 29) {
            val systemGestureInsets = rootView.rootWindowInsets.systemGestureInsets
            exclusionRects[0].set(0, 0, systemGestureInsets.left, height)
            exclusionRects[1].set(width - systemGestureInsets.right, 0, width, height)
            systemGestureExclusionRects = exclusionRects
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The generator is acquired once per attach and released in onDetachedFromUI.
        if (thumbnailGenerator == null) {
            thumbnailGenerator = VideoThumbnailGenerator.acquire()
        }

        // Requests layout after attach so onLayout runs again and recomputes the gesture exclusion
        // rectangles.
        post {
            requestLayout()
        }
    }

    override fun onDetachedFromUI(handler: StateHandler?) {
        isAttached = false

        // Releases the generator, then closes and clears every pending request under its lock.
        thumbnailGenerator?.release()
        thumbnailGenerator = null
        thumbnailRequestsLock.withLock {
            for (entry in thumbnailRequests) {
                entry.value.close()
            }
            thumbnailRequests.clear()
        }
    }

    private val thumbnailRequests = mutableMapOf<Int, Closeable>()
    private val thumbnailRequestsLock = ReentrantLock()
    private fun getFrame(index: Int): Bitmap? {
        // A frame index becomes a time at frameRate: index 45 at 30 fps gives 1.5 s. In
        // composition mode that time is then mapped through the part at that time into a
        // source-relative time.
        val relativeTime = index.toLong().convert(TimeUnit.SECONDS, TimeUnit.NANOSECONDS) / frameRate
        val currentSelectedVideo = selectedVideo
        val (videoSource, relativeInternPresentationTime) = if (currentSelectedVideo != null) {
            currentSelectedVideo.videoSource to relativeTime
        } else {
            val videoPart = relativeTime.let { getPartAtNanoTime(it) }
                    ?: return null
            videoPart.videoSource to videoPart.getInternalPresentationTimeInNano(relativeTime)
        }

        val cachedBitmaps = frameMapLock.read { frameThumbnails[videoSource] }
        // A request is sent when there is no exact cached bitmap for that time, when the cached
        // one is recycled, or when the index already has a pending request.
        val shouldRequest = frameMapLock.read {
            cachedBitmaps?.get(relativeInternPresentationTime)?.let {
                it.isRecycled || index in thumbnailRequests
            } ?: true
        }

        if (shouldRequest) {
            thumbnailRequestsLock.withLock {
                // put replaces the earlier pending request for the same index, and that request is
                // closed. Without a generator, nothing is requested.
                thumbnailRequests.put(index, thumbnailGenerator?.requestThumbnail(
                        videoSource,
                        relativeInternPresentationTime,
                        height, height,
                        index,
                        onThumbnailGenerated
                ) ?: return@withLock)?.close()
            }
        }
        return frameMapLock.read {
            // Returns the nearest cached bitmap, which may show a neighboring time until the exact
            // frame arrives.
            frameThumbnails[videoSource]?.nearestEntry(relativeInternPresentationTime)?.value
        }
    }

    private fun getPartAtNanoTime(relativeNanoTime: Long, toleranceInNano: Int = 0): CompositionPart? {
        // A selected part wins whatever the time; otherwise the composition finds the part at that
        // time.
        return selectedVideo ?: videoComposition.getPart(relativeNanoTime, toleranceInNano, false, true)
    }

    private var thumbnailGenerator: VideoThumbnailGenerator? = null
    /**
     * Stores the result keyed by source and time, clears the pending entry for its index under
     * both locks, and redraws.
     */
    private val onThumbnailGenerated: (VideoThumbnailGenerator.FrameRequest) -> Unit = {
        frameMapLock.write {
            val index = it.payload as Int
            frameThumbnails.getOrPut(it.videoSource) { ForgettableTreeMap(1000) }[it.timeInNanoseconds] = it.result
            thumbnailRequestsLock.withLock {
                thumbnailRequests.remove(index)
            }
        }
        postInvalidate()
    }

    private fun obtainViewArea() = run {
        val height = height - paddingTop - paddingBottom
        val width = spanWidth + paddingLeft + paddingRight
        // Covers the whole view from 0,0 to width and height, paddings included.
        return@run MultiRect.obtain(0f, 0f, width.toFloat(), (height + paddingBottom + paddingTop).toFloat())
    }

    /**
     * Reused across draws to avoid allocating. It starts each draw holding all pending indices,
     * and whatever is not drawn is then cancelled.
     */
    private val cancelRequest = ArrayList<Int>(10000)

    private fun drawRangeMarker(canvas: Canvas, rect: MultiRect) {
        // Each of the two vertical lines is inset by half the stroke so the whole stroke stays
        // inside the rectangle.
        val halfStrokeWidth = timeLineRangeThumbMarkPaint.strokeWidth / 2f
        if (interpolateIndicatorColor) {
            timeLineRangeThumbMarkPaint.color = interpolateColor(timeLineRangeThumbMarkColor, timeLineRangeThumbMarkLimitColor, isLimitReachedProgress())
        } else {
            timeLineRangeThumbMarkPaint.color = timeLineRangeThumbMarkColor
        }
        canvas.drawLine(rect.left + halfStrokeWidth, rect.top, rect.left + halfStrokeWidth, rect.bottom, timeLineRangeThumbMarkPaint)
        canvas.drawLine(rect.right - halfStrokeWidth, rect.top, rect.right - halfStrokeWidth, rect.bottom, timeLineRangeThumbMarkPaint)
    }

    override fun draw(canvas: Canvas) {
        // Draws the thumbnails in their own layer and fades what lies outside the selection, then
        // the bounds frame in a second layer, then the markers, the duration label and the thumb.
        val markerState = RecyclerMark.obtain()
        super.draw(canvas)
        val hasDefaultValues = hasDefaultValues
        val drawInsideSelectedArea = drawInsideSelectedArea && !hasDefaultValues
        val cornerRadius = timeLineRangeCornerRadius

        val viewArea = obtainViewArea().recycleWith(markerState)
        val horizontalTimeLineArea = obtainTimeLineArea().recycleWith(markerState)
        val horizontalTimeLineSelectionArea = obtainTimeLineSelectionArea().recycleWith(markerState)
        val horizontalTimeLineBounds = obtainTimeLineBounds().recycleWith(markerState)
        val horizontalThumbRect = obtainThumbRect().recycleWith(markerState)

        val leftMarkRect = obtainThumbMarkRect(
                (horizontalTimeLineSelectionArea.left + horizontalTimeLineBounds.left) / 2,
                horizontalTimeLineBounds.centerY()
        ).recycleWith(markerState)
        val rightMarkRect = obtainThumbMarkRect(
                (horizontalTimeLineSelectionArea.right + horizontalTimeLineBounds.right) / 2,
                horizontalTimeLineBounds.centerY()
        ).recycleWith(markerState)

        val frameRatio = targetFrameImageAspect * horizontalTimeLineArea.height
        val framesInView = horizontalTimeLineArea.width / frameRatio
        val totalFrameCount = totalFrameCount
        // The cell count comes from how many cells fit across the width, adjusted through
        // upscaleToLog2 and scaled by the zoom.
        val neededFrameCount = (totalFrameCount / framesInView).roundToInt().upscaleToLog2()
        val zoomFactor = timeViewZoom.roundToInt().upscaleToLog2()

        // For example, with 300 frames, neededFrameCount 8 and zoomFactor 2, there are 300/8 × 2 =
        // 74 cells, each 2 × 1000 / 74 ≈ 27 px wide on a 1000 px timeline.
        val shownFrameCount = totalFrameCount / (neededFrameCount butMin 1) * zoomFactor
        if (shownFrameCount > 0 && isVideoLoaded) {
            val widthInPixelPerFrame = this.timeViewZoom * horizontalTimeLineArea.width / shownFrameCount.toFloat()

            val videoDuration = videoDurationInNanoseconds
            val screenStartPos = convertTimeToScreenPos(0) butMin convertTimeToScreenPos(minVisibleTimeInNano)
            val videoEndPos = convertTimeToScreenPos(videoDuration)
            // Past maxVisibleTimeInNano no thumbnails are drawn; a position of -1 or less means
            // there is no usable threshold.
            val loadThreshold = convertTimeToScreenPos(maxVisibleTimeInNano).takeIf { it > -1f } ?: Float.MAX_VALUE


            val screenEndPos = videoEndPos butMax loadThreshold

            val startPixelPos = run {
                if (screenStartPos < 0f) {
                    // If the start is off screen to the left, the walk begins at the remainder, so
                    // cells stay on the frame grid. For example, -95 with 27 px cells starts at
                    // -14.
                    screenStartPos % widthInPixelPerFrame
                } else screenStartPos
            }

            // Source rectangle for drawBitmap, recycled through a wrapper RecyclerMark in the
            // chain.
            val padRect = RectRecycler.obtain()
            RecyclerMark.obtain().also {
                it.wrappedObj = padRect
                markerState.last.alsoRecyclable = it
                markerState.last = it
            }
            val locationRectBitmap = MultiRect.obtain(startPixelPos, horizontalTimeLineArea.top,
                    startPixelPos + widthInPixelPerFrame, horizontalTimeLineArea.bottom).recycleWith(markerState)

            val isThereAVideoSelected = selectedVideo != null

            cancelRequest.clear()

            thumbnailRequestsLock.withLock {
                cancelRequest.addAll(thumbnailRequests.keys)
            }

            // A separate layer lets the DST_IN outside fade darken only the thumbnails.
            canvas.saveLayer(viewArea, null, Canvas.ALL_SAVE_FLAG)
            try {
                while (locationRectBitmap.left < viewArea.right) {
                    val time = convertPosToTime(locationRectBitmap.left, false)
                    // With time 5 s, a 10 s video, 74 cells and 300 frames, the cell index is 37
                    // and the frame index is 37 × 300 / 74 = 150.
                    val currentIndex = (time.toDouble() * shownFrameCount / videoDuration).roundToInt()
                    val indexInFPS = (currentIndex * totalFrameCount) / shownFrameCount
                    val part = time.butMin(1L).let { getPartAtNanoTime(it) }
                    if (part == null) {
                        locationRectBitmap.offset(locationRectBitmap.width, 0f)
                        continue
                    }
                    val endPos = if (isThereAVideoSelected) {
                        screenEndPos
                    } else {
                        screenEndPos butMax convertTimeToScreenPos(part.globalEndInNano)
                    }
                    val overEnd = locationRectBitmap.left < screenStartPos || locationRectBitmap.right > endPos
                    val limitedIndex = if (isThereAVideoSelected) {
                        indexInFPS
                    } else {
                        // Keeps the index within the part's own frames. A part from 2 s to 4 s in
                        // a 10 s, 300-frame video allows indices 61 through 120.
                        indexInFPS.clamp((part.globalStartInNano * totalFrameCount / videoDuration).toInt() + 1, (part.globalEndInNano * totalFrameCount / videoDuration).toInt())
                    }

                    // This index is still wanted, so its pending request survives
                    // cancelOutdatedRequests.
                    cancelRequest.remove(limitedIndex)

                    val bitmap = getFrame(limitedIndex) ?: BitmapFactoryUtils.NOTHING_BITMAP
                    if (bitmap.isRecycled) {
                        locationRectBitmap.offset(locationRectBitmap.width, 0f)
                        continue
                    }

                    val bitmapWidth = try {
                        bitmap.width
                    } catch (e: Exception) {
                        padRect.width()
                    }

                    val bitmapHeight = try {
                        bitmap.height
                    } catch (e: Exception) {
                        padRect.height()
                    }

                    // The source rectangle is rebuilt only when the bitmap size differs from the
                    // current one, centered to match the cell's aspect.
                    if (bitmapWidth != padRect.width() || bitmapHeight != padRect.height()) {
                        MultiRect.generateCenteredRect(MultiRect.obtainIn(markerState),
                                locationRectBitmap.width.roundToInt(), locationRectBitmap.height.roundToInt(),
                                bitmapWidth, bitmapHeight, true).round(padRect)
                    }

                    // A cell crossing the video start or the part end is clipped by a layer
                    // bounded to those edges. The walk then jumps to the part end, or to one pixel
                    // past the next part's start, or stops when there is none.
                    if (overEnd) {
                        canvas.saveLayer(MultiRect.obtainIn(markerState, locationRectBitmap).also {
                            it.left = it.left butMin screenStartPos
                            it.right = it.right butMax endPos
                        }, null, Canvas.ALL_SAVE_FLAG)

                        try {
                            canvas.drawBitmap(bitmap, padRect, locationRectBitmap, frameThumbnailPaint)
                        } catch (e: Exception) {
                        } finally {
                            canvas.restore()
                        }

                        if (locationRectBitmap.left < endPos) {
                            locationRectBitmap.offsetTo(endPos, locationRectBitmap.top)
                        } else {
                            val nextPart = getPartAtNanoTime(time butMin 1L, 1)
                            if (nextPart != null && nextPart.globalStartInNano >= part.globalEndInNano) {
                                locationRectBitmap.offsetTo(convertTimeToScreenPos(nextPart.globalStartInNano) + 1, locationRectBitmap.top)
                            } else {
                                break
                            }
                        }
                    } else {
                        try {
                            canvas.drawBitmap(bitmap, padRect, locationRectBitmap, frameThumbnailPaint)
                        } catch (e: Exception) {
                        }
                        locationRectBitmap.offset(locationRectBitmap.width, 0f)

                    }
                }
            } finally {
                // Runs in finally so the outside fade and the layer restore happen even if the
                // loop throws.
                if (drawOutsideSelectedArea) {
                    canvas.drawRect(
                            MultiRect.obtainIn(markerState, viewArea).also {
                                it.right = horizontalTimeLineSelectionArea.left
                            },
                            outSideAlphaCleanPaint
                    )
                    canvas.drawRect(
                            MultiRect.obtainIn(markerState, viewArea).also {
                                it.left = horizontalTimeLineSelectionArea.right
                            },
                            outSideAlphaCleanPaint
                    )
                }
                canvas.restore()
            }
        }
        cancelOutdatedRequests(cancelRequest)


        // The bounds get their own layer, so cutOutPaint erases only the bounds fill and not the
        // thumbnails underneath.
        canvas.saveLayer(horizontalTimeLineBounds, null, Canvas.ALL_SAVE_FLAG)

        if (controlsEnabled) {
            // Default ranges take the has-default color; otherwise the color follows the limit
            // fade, blended or snapped depending on interpolateIndicatorColor.
            if (hasDefaultValues) timeLineBoundsPaint.color = timeLineRangeThumbHasDefaultColor
            else if (interpolateIndicatorColor) {
                timeLineBoundsPaint.color = interpolateColor(timeLineRangeThumbColor, timeLineRangeThumbLimitReachedColor, isLimitReachedProgress())
            } else {
                if (isLimitReachedProgress() > 0.9) {
                    timeLineBoundsPaint.color = timeLineRangeThumbLimitReachedColor
                } else {
                    timeLineBoundsPaint.color = timeLineRangeThumbColor
                }
            }
            canvas.drawRoundRect(horizontalTimeLineBounds, cornerRadius, cornerRadius, timeLineBoundsPaint)
            canvas.drawRect(horizontalTimeLineSelectionArea, cutOutPaint)
        }


        if (drawInsideSelectedArea) {
            canvas.drawRect(horizontalTimeLineSelectionArea, timeLineSelectedAreaOverlayPaint)
        }
        canvas.restore()



        if (controlsEnabled) {
            drawRangeMarker(canvas, leftMarkRect)
            drawRangeMarker(canvas, rightMarkRect)
        }
        if (advancedInformationMode && controlsEnabled) {
            // The label's top is aligned with the selection top and its right edge with the
            // selection's right edge, kept inside the view.
            val timeInside = (endTimeInNanoseconds - startTimeInNanoseconds) butMin 0L
            if (timeInside > 0) {
                val s = convertTimeToText(timeInside)
                val bounds = drawableFont.boundsOf(s, uiDensity * 12).recycleWith(markerState)
                val bgBounds = MultiRect.obtain(bounds).also {
                    it.addMargin(8 * uiDensity, 8 * uiDensity)
                }.recycleWith(markerState)

                canvas.save()
                try {
                    canvas.translate(
                            horizontalTimeLineSelectionArea.right.butMax(viewArea.right) - bgBounds.width - bgBounds.left,
                            horizontalTimeLineSelectionArea.top - bgBounds.top
                    )
                    canvas.drawRect(bgBounds, durationTimeBackgroundPaint)
                    canvas.drawText(s, 0f, 0f, drawableFont.paint)
                } finally {
                    canvas.restore()
                }
            }
        }
        // The playback thumb is hidden while a handle or the whole range is being dragged.
        if (currentDraggingThump == DraggedThump.TIME || currentDraggingThump == null) {
            canvas.drawRoundRect(horizontalThumbRect, horizontalThumbRect.width(), horizontalThumbRect.width(), timeLineThumpPaint)
        }
        // Keeps redrawing until the limit fade has finished.
        if (isLimitReachedProgress() > 0.0001f) {
            postInvalidate()
        }

        markerState.recycle()
    }

    open fun convertTimeToText(timeInNanoseconds: Long): String {
        // For 75.35 s this gives 1 min 15 s and 350 ms, so tenths = 3. In frame mode at 30 fps,
        // 350 000 000 ns divided by a frame of about 33 333 333 ns gives frame 10.
        val fullSeconds = timeInNanoseconds.convert(TimeUnit.NANOSECONDS, TimeUnit.SECONDS)
        val minutes = (fullSeconds / 60)
        val seconds = fullSeconds - (60 * minutes)
        val nanoSeconds = timeInNanoseconds % ONE_SECOND_IN_NANOSECONDS

        val frameTime = if (displayFrameInsteadOfFractionOfSecond) {
            (nanoSeconds / singleFrameDuration).toInt()
        } else (timeInNanoseconds.convert(TimeUnit.NANOSECONDS, TimeUnit.MILLISECONDS) % 1000 / 100).toInt()


        val res = resources
        val s = res.getString(R.string.vesdk_trim_slider_duration, minutes, seconds, frameTime)

        return s
    }

    /**
     * Closes the requests whose indices are listed, collecting them first so the map is not
     * modified while it is iterated.
     */
    private fun cancelOutdatedRequests(requestIndices: List<Int>) = thumbnailRequestsLock.withLock {
        val closedIndices = ArrayList<Int>()
        for ((index, request) in thumbnailRequests) {
            if (requestIndices.contains(index)) {
                request.close()
                closedIndices.add(index)
            }
        }
        for (index in closedIndices) {
            thumbnailRequests.remove(index)
        }
    }

    // region labeled accessors
    public var getStartTimeInNanoseconds: () -> Long = {
        selectedVideo?.trimStartInNano ?: trimSettings.startTimeInNanoseconds
    }
    /**
     * A negative stored end means the range extends to the end of the video.
     */
    public var getEndTimeInNanoseconds: () -> Long = {
        (selectedVideo?.trimEndInNano ?: trimSettings.endTimeInNanoseconds).let { endTimeInNanoseconds ->
            if (endTimeInNanoseconds < 0) videoDurationInNanoseconds else endTimeInNanoseconds
        }
    }

    /**
     * Preview time is mapped into the selected part when there is one, and the result is never
     * before the trim start.
     */
    public var getCurrentTimeInNanoseconds: () -> Long = {
        (selectedVideo?.getInternalPresentationTimeInNano(videoState.previewPlayTimeInNano)
                ?: videoState.previewPlayTimeInNano) butMin startTimeInNanoseconds
    }

    /**
     * Becomes false once either setter lambda is replaced, which sends setStartAndDuration through
     * the property setters instead of TrimSettings.setStartAndDuration.
     */
    private var hasDefaultSetter = true

    public var setStartTimeInNanoseconds: (Long) -> Unit = {
        val currentSelectedVideo = selectedVideo
        if (currentSelectedVideo != null) {
            // The start is clamped to 0 through end minus 0.5 s, with the upper bound at least 0.
            // For example, an end at 0.3 s forces a start of 0.
            currentSelectedVideo.trimStartInNano = it.clamp(0L, (currentSelectedVideo.trimEndInNano - HALF_SECOND_IN_NANOSECONDS) butMin 0L)
        } else {
            trimSettings.startTimeInNanoseconds = it.clamp(0L, (endTimeInNanoseconds - HALF_SECOND_IN_NANOSECONDS) butMin 0L)
        }
    }
        set(value) {
            hasDefaultSetter = false
            field = value
        }
    public var setEndTimeInNanoseconds: (Long) -> Unit = {
        val currentSelectedVideo = selectedVideo
        if (currentSelectedVideo != null) {
            // The end is clamped between start + 0.5 s (capped at the duration) and the duration.
            // For example, in a 10 s video with the start at 2 s, the end stays within 2.5 s to 10
            // s.
            currentSelectedVideo.trimEndInNano = it.clamp(
                    currentSelectedVideo.trimStartInNano + HALF_SECOND_IN_NANOSECONDS butMax videoDurationInNanoseconds,
                    currentSelectedVideo.durationInNano
            )
        } else {
            trimSettings.endTimeInNanoseconds = it.clamp(
                    startTimeInNanoseconds + HALF_SECOND_IN_NANOSECONDS butMax videoDurationInNanoseconds,
                    videoDurationInNanoseconds
            )
        }
    }
        set(value) {
            hasDefaultSetter = false
            field = value
        }

    public var setCurrentTimeInNanoseconds: (Long) -> Long = {
        val clamped = it.clamp(
                startTimeInNanoseconds,
                endTimeInNanoseconds
        )
        videoState.seekTimeInNano = singleFrameDuration + (selectedVideo?.getGlobalPresentationTimeInNano(it) ?: it) - 1
        clamped
    }


    /**
     * Hook called on release with the part that was dragged; it does nothing by default.
     */
    public var onSeekDone: (DraggedThump) -> Unit = {

    }

    public var setStartAndDuration: (Long, Long) -> Unit = { startInNanoseconds, durationInNanoseconds ->
        if (selectedVideo == null && hasDefaultSetter) {
            // The default path hands TrimSettings the start together with the touch-down snapshot
            // duration, dragTrimDuration.
            trimSettings.setStartAndDuration(startInNanoseconds, dragTrimDuration, TimeUnit.NANOSECONDS)
        } else {
            // The start is capped so the range fits: a 3 s range in a 10 s video asked to start at
            // 8 s starts at 7 s and ends at 10 s.
            val newStartTime = startInNanoseconds butMax (
                    videoDurationInNanoseconds - durationInNanoseconds
                    )
            startTimeInNanoseconds = newStartTime
            endTimeInNanoseconds = newStartTime + durationInNanoseconds
        }
    }
    // endregion
}
