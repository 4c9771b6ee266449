/*
 * Renders the editor's layer stack through a RoxOperator on the GL thread, draws the layers' UI
 * overlays on the canvas, and turns touches into layer events, layer selection, or pan and zoom of
 * the preview. State events routed by the @OnEvent methods update uiSafeTransformation, the
 * background color and layer attachment, then call notifyRender, which reaches the surface only
 * while attached or exporting. Each GL frame first copies uiSafeTransformation into
 * glSafeTransformation, so rendering works on a snapshot taken at frame start. Offscreen captures
 * are a handshake through the volatile companion flags: a worker sets needTestDraw and polls until
 * onDrawLayer stores a bitmap.
 */
package ly.img.android.pesdk.backend.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.opengl.GLES20
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread

import kotlin.jvm.JvmOverloads

import ly.img.android.R
import ly.img.android.opengl.canvas.GlClearScissor
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RectRecycler
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.CanvasSettings
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.backend.operator.rox.RoxOperator
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUISurfaceView
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.utils.MathUtils
import ly.img.android.pesdk.utils.ResourceUtils
import ly.img.android.pesdk.utils.TransformedMotionEvent

/**
 * The Surface view of the layer stack.
 * This class delegates the rendering to [RoxOperator] and dispatches transformed
 * [MotionEvent]'s down to the layers, or interprets them as pan and zoom gestures.
 *
 * @see RoxOperator
 * @see RoxOperation
 *
 * @see [ImgLyUISurfaceView]
 */
open class GlGround @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) : ImgLyUISurfaceView(context, attrs, defStyleAttr), RoxOperator.Callback {

    /**
     * Each state model is resolved from stateHandler on first access and cached for the lifetime
     * of the view.
     */
    private val editorSaveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }
    private val layerListSettings by lazy { stateHandler.getStateModel(LayerListSettings::class.java) }
    private val transformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) }
    private val canvasSettings: CanvasSettings by lazy { stateHandler.getStateModel(CanvasSettings::class.java) }
    /**
     * RGBA components passed to viewPortClear; replaced from LayerListSettings on attach and on
     * every background color event.
     */
    private var backgroundColor = floatArrayOf(0f, 0f, 0f, 1f)
    /**
     * Multiplier on top of the fit-to-screen scale, kept within 1 to MAX_ZOOM by the pan and zoom
     * branch.
     */
    private var zoomScale = 1f
    /**
     * Float.MIN_VALUE marks the ratio as unset, so only the first onSizeChanged stores w / h and
     * later calls keep it.
     */
    private var stageRatio = Float.MIN_VALUE
    /**
     * Reused buffers for setTransformation, so no arrays are allocated per move event.
     */
    private val onImageCenterPos = FloatArray(2)
    private val onScreenCenterPos = FloatArray(2)
    /**
     * World transformation written on the main thread; its inverse maps touch points into image
     * space.
     */
    lateinit var uiSafeTransformation: Transformation
    /**
     * GL-thread copy of uiSafeTransformation, refreshed at the start of every onDrawLayer.
     */
    lateinit var glSafeTransformation: Transformation
    /**
     * View bounds at the origin, set in onSizeChanged; glSetup refuses to build an operator while
     * it is empty.
     */
    lateinit var stage: Rect

    /**
     * These flags span one touch sequence and are cleared when a release event arrives.
     */
    private var isInPanAction = false
    private var isInZoomAction = false
    /**
     * Set once a layer has been fed motion events, so a switch to click, pan or zoom sends
     * notifyCanceledLayerEvent exactly once.
     */
    private var layerHasReceivedMotionEvent = false
    /**
     * Layer dragged without being selected while moveSpritesWithoutSelection is on; while set it
     * blocks zooming, and it is cleared on release.
     */
    var currentTempMovableLayer: AbsLayerSettings? = null

    /**
     * Offsets and scale captured at a checkpoint event; later move events apply their gesture
     * difference relative to these.
     */
    private var startZoomOffsetX = 0f
    private var startZoomOffsetY = 0f
    private var startZoomScale = 0f
    private var zoomOffsetX = 0f
    private var zoomOffsetY = 0f

    /**
     * The instance of the RoxOperator used in this instance
     *
     * @see RoxOperator
     */
    var roxOperator: RoxOperator? = null

    /**
     * Set by startExport and cleared in onDrawLayer once the save state leaves export mode; also
     * answers getAllowBackgroundRender.
     */
    private var whileDrawExport = false

    init {
        uiSafeTransformation = Transformation.permanent()
        glSafeTransformation = Transformation.permanent()
        stage = Rect()
        id = R.id.glGroundView
    }

    /**
     * Blocks the calling worker until the GL thread renders a capture: the first loop waits out a
     * request still in progress, since the flags are shared across instances; then it requests a
     * frame and polls until onDrawLayer stores the result. Interrupts are printed and polling
     * continues.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    @WorkerThread
    @Synchronized
    open fun renderOffscreen(cropTestDraw: Boolean): Bitmap {
        while (needTestDraw) {
            try {
                Thread.sleep(1)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

        }

        // The old result is cleared before the flag is raised, so the second loop cannot pick up a
        // stale bitmap.
        offscreenTestDrawResult = null
        needTestDraw = true
        GlGround.cropTestDraw = cropTestDraw
        notifyRender()

        while (offscreenTestDrawResult == null) {
            try {
                Thread.sleep(1)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

        }

        // The bitmap is copied into a mutable ARGB_8888 bitmap before the shared reference is
        // cleared, and the flag is lowered last to let the next caller in.
        val bitmap = offscreenTestDrawResult!!.copy(Bitmap.Config.ARGB_8888, true)
        offscreenTestDrawResult = null
        needTestDraw = false
        return bitmap
    }

    /**
     * Runs on the GL thread from onDrawLayer: renders the preview into a framebuffer texture the
     * size of the view, and stopRecord sits in finally so a failed render still unbinds the
     * buffer.
     */
    @WorkerThread
    open fun renderOffscreenFromGlMainThread(): Bitmap {
        val buffer = GlFrameBufferTexture()
        buffer.setBehave(GLES20.GL_LINEAR)
        buffer.changeSize(width, height)
        try {
            buffer.startRecord(true, 0)
            roxOperator?.render(true)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            buffer.stopRecord()
        }

        val tmpRect1 = MultiRect.obtain()
        // The visible image region under glSafeTransformation, rounded to whole pixels, gives the
        // crop window; both pooled rects go back to RectRecycler.
        val visibleRect = showState.getVisibleImageRegion(glSafeTransformation, tmpRect1).obtainRounded()
        val x = visibleRect.left
        // GL rows count from the bottom, so y is flipped: a stage 1000 high with visible bottom
        // 800 reads from y = 200.
        val y = stage.height() - visibleRect.bottom
        val width = visibleRect.width()
        val height = visibleRect.height()
        RectRecycler.recycle(tmpRect1)
        RectRecycler.recycle(visibleRect)
        // The companion flag set by renderOffscreen chooses between the visible-region crop and
        // the full buffer; the GL buffer is released in either case.
        return if (cropTestDraw) {
            buffer.copyToBitmap(x, y, width, height)
        } else {
            buffer.copyToBitmap()
        }.also { buffer.releaseGlContext() }
    }

    @WorkerThread
    override fun glSetup(): Boolean {
        // Returning false leaves roxOperator null until the stage has a size and the image rect is
        // wider than one pixel.
        if (stage.width() <= 0 || stage.height() <= 0 || showState.imageRect.width() <= 1) return false

        // The preview stack comes from showState and the export stack from a resource array; the
        // callback lets the operator report dirty results back through onResultDirty.
        val currentRoxOperator = RoxOperator(stateHandler, false)
        val operationClasses = showState.roxOperationClasses
        currentRoxOperator.setOperations(*operationClasses)
        val exportClasses = ResourceUtils.recursiveClassArrayLoad(R.array.imgly_operator_export_stack, RoxOperation::class)
        currentRoxOperator.setExportOperations(*exportClasses)
        currentRoxOperator.setCallback(this)
        roxOperator = currentRoxOperator
        return true
    }

    @AnyThread
    override fun onResultDirty() {
        notifyRender()
    }

    @SuppressLint("ClickableViewAccessibility")
    @MainThread
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches are mapped from screen to image coordinates with the inverted world
        // transformation; the event is recycled in finally even if handling throws.
        val transformation = uiSafeTransformation.obtainInverted()
        val motionEvent = TransformedMotionEvent.obtain(event, transformation)
        transformation.recycle()

        try {
            return onTouchEvent(motionEvent)
        } finally {
            motionEvent.recycle()
        }
    }

    /**
     * Touch handler + PanAndZoom
     *
     * @param event
     * @return was Touch Event handled
     */
    @MainThread
    open fun onTouchEvent(event: TransformedMotionEvent): Boolean {
        // Cases are tried in order: double tap, click, pan or zoom, then forwarding to a layer;
        // every event is reported as handled.
        val tmpEvent = event
        // Canvas modes: 1 = pan, 2 = zoom, 4 = deselect on click, 8 = double tap
        // @formatter:off
        val isPanAction = !canvasSettings.moveSpritesWithoutSelection && showState.hasCanvasMode(1) && tmpEvent.pointerCount == 1
        val isZoomAction = (currentTempMovableLayer == null && showState.hasCanvasMode(2) && tmpEvent.pointerCount == 2)
        val isClickAction = (showState.hasCanvasMode(4) && tmpEvent.hasClicked())
        val isDoubleTapAction = (showState.hasCanvasMode(8) && tmpEvent.hasDoubleTapped())
        // @formatter:on

        if ((isInZoomAction || isInPanAction) && !isZoomAction && !isPanAction) {
            if (tmpEvent.isRelease) {
                if (layerHasReceivedMotionEvent) {
                    layerHasReceivedMotionEvent = false
                    showState.notifyCanceledLayerEvent()
                }
                showState.notifyLayerTouchEnd()
                isInPanAction = false
                isInZoomAction = false
            }
            return true
        }
        isInPanAction = isPanAction
        isInZoomAction = isZoomAction

        if (isDoubleTapAction) {
            showState.notifyLayerDoubleTapped()
        } else if (isClickAction) {
            if (layerHasReceivedMotionEvent) {
                layerHasReceivedMotionEvent = false
                showState.notifyCanceledLayerEvent()
            }
            var layer: AbsLayerSettings? = null
            layerListSettings.acquireLayerReadLock()
            try {
                layerListSettings.layerSettingsList.run {
                    // Scanning from the end of the list makes the topmost layer win; setSelected
                    // with null deselects when nothing responds.
                    for (i in size - 1 downTo 0) {
                        val possibleSelectedSettings = get(i)
                        if (possibleSelectedSettings.layer.run { isSelectable && doRespondOnClick(tmpEvent) }) {
                            layer = possibleSelectedSettings
                            break
                        }
                    }
                }
            } finally {
                layerListSettings.releaseLayerReadLock()
            }
            layerListSettings.setSelected(layer)
        } else if (isPanAction || isZoomAction) {
            if (layerHasReceivedMotionEvent) {
                layerHasReceivedMotionEvent = false
                showState.notifyCanceledLayerEvent()
            }
            // A checkpoint starts a new gesture segment, so the current offsets and scale become
            // the base for the next differences.
            if (tmpEvent.isCheckpoint) {
                startZoomOffsetX = this.zoomOffsetX
                startZoomOffsetY = this.zoomOffsetY
                startZoomScale = zoomScale
            } else {
                val multiEvent = tmpEvent.obtainTransformDifference()
                val multiEventOnScreen = tmpEvent.screenEvent.obtainTransformDifference()
                val tmpStage = showState.getVisibleStage(MultiRect.obtain())
                val tmpRect = transformSettings.obtainCropRect()
                // Example: startZoomScale 2 and a screen pinch of 1.5 give 3, then clamped to 1
                // through MAX_ZOOM.
                zoomScale = MathUtils.clamp(startZoomScale * multiEventOnScreen.scale, 1f, MAX_ZOOM)

                // Example: stage 1000x800 and crop 2000x1000 give min(0.5, 0.8) = 0.5; the 0.001
                // floor keeps the scale above zero.
                val fitToScreen = Math.max(0.001f, Math.min(tmpStage.width() / tmpRect.width(), tmpStage.height() / tmpRect.height()))
                val scale = zoomScale * fitToScreen

                // Limits are half the overflow of the scaled crop past the stage: with zoom 2 the
                // crop 2000 scales to 2000 on a 1000 stage, so x may move 500 each way; an image
                // smaller than the stage yields a negative value before butMin 0f.
                val xLimit = (tmpRect.width() * scale - tmpStage.width()) / 2f butMin 0f
                val yLimit = (tmpRect.height() * scale - tmpStage.height()) / 2f butMin 0f

                // The offset moves opposite to the finger difference and is subtracted from the
                // stage center, so the image follows the finger.
                zoomOffsetX = MathUtils.clamp(startZoomOffsetX - multiEventOnScreen.xDiff, -xLimit, xLimit)
                zoomOffsetY = MathUtils.clamp(startZoomOffsetY - multiEventOnScreen.yDiff, -yLimit, yLimit)

                onImageCenterPos[0] = tmpRect.centerX()
                onImageCenterPos[1] = tmpRect.centerY()
                onScreenCenterPos[0] = tmpStage.centerX() - zoomOffsetX
                onScreenCenterPos[1] = tmpStage.centerY() - zoomOffsetY

                // The crop center is placed at the shifted screen center with the combined scale.
                showState.setTransformation(scale, onImageCenterPos, onScreenCenterPos)

                // All four temporaries are pooled objects and are returned after use.
                multiEvent.recycle()
                multiEventOnScreen.recycle()
                tmpRect.recycle()
                tmpStage.recycle()
            }
        } else {
            if (tmpEvent.isCheckpoint) {
                showState.notifyLayerTouchStart()
            }
            // Events go to the active layer first; without one, a temp drag starts only on a
            // checkpoint event and then sticks to the layer found there.
            val layer = layerListSettings.active?.layer
            if (layer != null) {
                layerHasReceivedMotionEvent = true
                layer.onMotionEvent(tmpEvent)
            } else if (canvasSettings.moveSpritesWithoutSelection && (tmpEvent.isCheckpoint || currentTempMovableLayer != null)) {
                val currentTempLayer = currentTempMovableLayer ?: findMovableLayerSettings(tmpEvent)
                if (currentTempLayer != null) {
                    currentTempMovableLayer = currentTempLayer
                    // Temp move mode is switched on only around this single dispatch.
                    currentTempLayer.setInTempMoveMode(true)
                    layerHasReceivedMotionEvent = true
                    currentTempLayer.layer.onMotionEvent(tmpEvent)
                    currentTempLayer.setInTempMoveMode(false)
                }
            }
            if (tmpEvent.isRelease) {
                if (currentTempMovableLayer != null) {
                    // A finished temp drag is saved to history so the move can be undone.
                    stateHandler.getStateModel(HistoryState::class.java).save(0, LayerListSettings::class.java)
                }
                currentTempMovableLayer = null
                showState.notifyLayerTouchEnd()
            }
        }

        // Any release ends all gesture tracking, whatever branch handled it.
        if (tmpEvent.isRelease) {
            layerHasReceivedMotionEvent = false
            isInPanAction = false
            isInZoomAction = false
        }
        return true
    }

    /**
     * Find the topmost layer thats isSelectable and does respond on click
     * on the position of the given [TransformedMotionEvent]
     *
     * @param event
     * @return The settings of the found layer or null
     */
    fun findMovableLayerSettings(event: TransformedMotionEvent): AbsLayerSettings? {
        // The return inside try still runs the finally, so the read lock is released on every
        // path.
        layerListSettings.run {
            acquireLayerReadLock()
            try {
                layerSettingsList.run {
                    for (i in size - 1 downTo 0) {
                        val possibleSelectedSettings = get(i)
                        if (possibleSelectedSettings.layer.run { isSelectable && doRespondOnClick(event) })
                            return possibleSelectedSettings

                    }
                }
            } finally {
                releaseLayerReadLock()
            }
        }
        return null
    }

    override fun getAllowBackgroundRender() = whileDrawExport

    @WorkerThread
    override fun onDrawGl() {
        // GL state is reset every frame, since the operators may leave blending and other state
        // enabled.
        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glDisable(GLES20.GL_DITHER)
        GLES20.glDisable(GLES20.GL_CULL_FACE)
        GLES20.glDisable(GLES20.GL_SAMPLE_COVERAGE)
        GLES20.glDisable(GLES20.GL_POLYGON_OFFSET_FILL)
        GLES20.glHint(GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST)

        GlClearScissor.viewPortClear(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3])

        onDrawLayer()
    }

    /**
     * Renders the layer stack, called from [onDrawGl]. While a test draw is requested,
     * the offscreenTestDrawResult bitmap is rendered here with the glSafeTransformation applied.
     */
    @WorkerThread
    open fun onDrawLayer() {
        // Snapshot for this frame, so main-thread transformation updates do not change it
        // mid-render.
        glSafeTransformation.set(uiSafeTransformation)
        if (whileDrawExport && !editorSaveState.isInExportMode) {
            whileDrawExport = false
        }

        // During export the operator renders with false and the preview is not reported; otherwise
        // the preview renders and a pending test draw is served right after it.
        if (whileDrawExport) {
            roxOperator?.render(false)
        } else {
            roxOperator?.render(true)
            showState.glPreviewRendered()

            if (needTestDraw) {
                offscreenTestDrawResult = renderOffscreenFromGlMainThread()
            }
        }
    }

    /**
     * Until the preview is ready the canvas is filled with the layer background color; overlays
     * then draw in list order, skipping layers not yet created or not drawing UI.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!showState.isPreviewReady) {
            canvas.drawColor(stateHandler.getSettingsModel(LayerListSettings::class.java).backgroundColorInt)
        }

        // Draw the UI overlays of the layers
        layerListSettings.acquireLayerReadLock()
        try {
            layerListSettings.layerSettingsList.run {
                for (i in 0 until size) {
                    val layer = get(i).layerIfExist

                    if (layer !is UIOverlayDrawer) {
                        continue
                    }

                    layer
                            .takeIf { it.willDrawUi }
                            ?.onDrawUI(canvas)
                }
            }
        } finally {
            layerListSettings.releaseLayerReadLock()
        }
    }


    /**
     * Registers this view as the preview display, copies the current world transformation and
     * background, attaches every layer, then lets onAttachLayer size the layers whose onAttached
     * returns true.
     */
    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        showState.setCurrentPreviewDisplay(this)
        val transformation = showState.obtainWorldTransformation()
        uiSafeTransformation.set(transformation)
        transformation.recycle()
        val layerList = stateHandler.getSettingsModel(LayerListSettings::class.java)
        backgroundColor = layerList.backgroundColor
        layerListSettings.acquireLayerReadLock()
        try {
            layerListSettings.layerSettingsList.forEach { it.layer.onAttached() }
        } finally {
            layerListSettings.releaseLayerReadLock()
        }
        onAttachLayer()
        notifyRender()
    }

    /**
     * Mirrors attachment: layers are detached under the read lock and the operator is released and
     * dropped, so a later glSetup builds a new one.
     */
    override fun onDetachedFromUI(stateHandler: StateHandler) {
        super.onDetachedFromUI(stateHandler)
        layerListSettings.acquireLayerReadLock()
        try {
            layerListSettings.layerSettingsList.forEach { it.layer.onDetached() }
        } finally {
            layerListSettings.releaseLayerReadLock()
        }
        roxOperator?.onRelease()
        roxOperator = null
        showState.setCurrentPreviewDisplay(null)
    }

    @MainThread
    @OnEvent("EditorShowState.PREVIEW_IS_READY")
    fun onPreviewRendered() {
        // Redraws the canvas so onDraw stops filling with the background color once the preview
        // exists.
        invalidate()
    }

    /**
     * {@inheritDoc}
     * Override to redraw the UI overlays when they become invalid.
     */
    @MainThread
    @OnEvent("EditorShowState.UI_OVERLAY_INVALID")
    override fun invalidate() {
        super.invalidate()
    }

    @AnyThread
    open fun notifyRender() {
        // Goes through the gated render override below, which does nothing while detached outside
        // export.
        render(false)
    }

    @Deprecated(message = "Use render() instead", replaceWith = ReplaceWith("render()", "ly.img.android.pesdk.backend.views.abstracts.ImgLyUISurfaceView"))
    override fun postInvalidate() {
        super.postInvalidate()
    }

    /**
     * Notifies the GlGround that the preview needs to rendered
     *
     * @see .render
     */
    @AnyThread
    @OnEvent("EditorShowState.TRANSFORMATION", "EditorShowState.PREVIEW_DIRTY",
            "LayerListSettings.LAYER_LIST", "LayerListSettings.PREVIEW_DIRTY",
            "TransformSettings.CROP_RECT_TRANSLATE")
    /**
     * All listed preview-affecting events converge here and trigger a new GL frame.
     */
    open fun previewForceRendering() {
        notifyRender()
    }

    @AnyThread
    override fun render(force: Boolean) {
        // Rendering continues while detached only when the save state is in export mode.
        if (isAttached || editorSaveState.isInExportMode)
            super.render(force)
    }

    @MainThread
    @OnEvent("EditorShowState.STAGE_OVERLAP")
    fun updateStageOverlap() {
        // Refit the image to the stage while it is not zoomed in
        if (showState.scale < 1.01f) showState.fitImageToStage(true)
    }

    @MainThread
    @OnEvent("EditorShowState.TRANSFORMATION")
    open fun onTransformationChanges(showState: EditorShowState) {
        // The world transformation is copied on the main thread; the GL thread picks it up in its
        // next onDrawLayer.
        val transformation = showState.obtainWorldTransformation()
        uiSafeTransformation.set(transformation)
        transformation.recycle()
        notifyRender()
    }

    @OnEvent("LayerListSettings.BACKGROUND_COLOR")
    fun onSetBackgroundColor(layerListSettings: LayerListSettings) {
        backgroundColor = layerListSettings.backgroundColor
        notifyRender()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Keeps the aspect ratio of the first size seen; stage always takes the new size and each
        // layer is told.
        stageRatio = if (stageRatio == Float.MIN_VALUE) w.toFloat() / h else stageRatio
        stage.set(0, 0, w, h)

        layerListSettings.acquireLayerReadLock()
        try {
            for (layerSettings in layerListSettings.layerSettingsList) {
                layerSettings.layer.onSizeChanged(stage.width(), stage.height())
            }
        } finally {
            layerListSettings.releaseLayerReadLock()
        }
    }

    @OnEvent("LoadState.SOURCE_INFO")
    fun onSourceLoaded(loadState: LoadState) {
        // Only a video source with format info sets the surface frame rate; any other source
        // leaves it unchanged.
        loadState.videoSource?.fetchFormatInfo()?.let {
            setFrameRate(it.frameRate.toFloat())
        }
    }

    @OnEvent("LayerListSettings.LAYER_LIST")
    fun onAttachLayer() {
        // Skipped while detached, since onAttachedToUI calls this itself after attaching the
        // layers.
        if (!isAttached) return

        layerListSettings.acquireLayerReadLock()
        try {
            for (settings in layerListSettings.layerSettingsList) {
                val layer = settings.layer
                if (layer.onAttached())
                    layer.onSizeChanged(stage.width(), stage.height())
            }
        } finally {
            layerListSettings.releaseLayerReadLock()
        }
    }

    @OnEvent(doInitCall = false, ignoreReverts = true, value = ["EditorShowState.PAUSE"])
    fun onPauseEvent2() {
        // These wrappers forward the show state's pause and resume events to the surface base
        // class.
        onPauseEvent()
    }

    @OnEvent(doInitCall = false, ignoreReverts = true, value = ["EditorShowState.RESUME"])
    fun onResumeEvent2() {
        onResumeEvent()
    }

    /**
     * Any two instances of the same class are equal, and hashCode matches that rule.
     */
    override fun equals(obj: Any?) = obj != null && javaClass == obj.javaClass

    override fun hashCode() = javaClass.hashCode()

    open fun startExport() {
        // Export rendering stays on until onDrawLayer sees the save state leave export mode.
        whileDrawExport = true
    }

    companion object {
        @Volatile
        private var offscreenTestDrawResult: Bitmap? = null

        @Volatile
        private var needTestDraw = false

        @Volatile
        private var cropTestDraw = false

        /**
         * Mutable upper bound for zoomScale, read on every zoom move event.
         */
        var MAX_ZOOM = 30f
    }
}
