/*
 * Runs the export one chunk at a time through a saver, and otherwise passes the full-stage source
 * texture through. The saver is created on the first export frame: the video saver is loaded by
 * reflection and falls back to PNG on failure, and images use JPEG or PNG depending on the export
 * format. Each export frame advances the saver by one chunk, previews any texture it returns and
 * marks the operation dirty until the saver finishes. Companion counters shared by all instances
 * decide whether the saver runs at low priority.
 */
package ly.img.android.pesdk.backend.operator.rox

import androidx.annotation.Keep
import java.util.concurrent.atomic.AtomicInteger
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RecyclerMark
import ly.img.android.pesdk.backend.model.constant.ExportFormat
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.operator.rox.models.Request
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.backend.operator.rox.saver.AbstractRoxSaver
import ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverJPEG
import ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverPNG
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * The [RoxSaveOperation] drives the export through the current saver while in export mode
 * and otherwise passes the source texture through.
 */
@Keep
open class RoxSaveOperation : RoxGlOperation() {

    private val loadState by lazy { stateHandler.getStateModel(LoadState::class.java) }
    private val showState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }
    private val saveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }
    private val saveSettings by lazy { stateHandler.getStateModel(SaveSettings::class.java) }
    private val editorSaveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }
    override val estimatedMemoryConsumptionFactor: Float = 0f

    /**
     * True from the first export frame until the saver finishes; it makes sure the GL render
     * acquire and the saver setup happen once per export, paired with one release.
     */
    private var isStarted = false

    /**
     * Set by onRelease so that the next doOperation call tells the stored saver to rebuild its GL
     * state before any further work.
     */
    private var contextLost = false

    private fun initSaver() {
        // A saver already stored in the save state is reused, so an export in progress keeps its
        // saver across frames.
        if (saveState.currentSaver == null) {
            val saver: AbstractRoxSaver =
                if (loadState.sourceType == LoadState.SourceType.VIDEO) {
                    try {
                        // The video saver is optional and only present when the video module is included
                        Class.forName("ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverVideo")
                            .getConstructor(RoxSaveOperation::class.java)
                            .newInstance(this) as AbstractRoxSaver
                    } catch (ex: Exception) {
                        RoxSaverPNG(this)
                    }
                } else {
                    // Only JPEG and PNG are handled here; any other format throws.
                    val format = editorSaveState.determineExportFormat()
                    when (format) {
                        ExportFormat.IMAGE_JPEG -> RoxSaverJPEG(this)
                        ExportFormat.IMAGE_PNG -> RoxSaverPNG(this)
                        else -> throw RuntimeException("Can not save unknown format")
                    }
                }

            saveState.currentSaver = saver
        }
    }

    override fun doOperation(requested: Requested): GlTexture? {
        if (contextLost) {
            contextLost = false
            saveState.currentSaver?.onGlContextCreated()
        }

        return if (editorSaveState.isInExportMode()) {
            // First export frame: take the GL render lock unless rendering headless, then make
            // sure a saver exists.
            if (!isStarted) {
                isStarted = true
                if (!isHeadlessRendered())
                    ThreadUtils.acquireGlRender()
                initSaver()
            }

            val saver = saveState.currentSaver ?: throw RuntimeException("Export Saver lost")
            // Low priority needs all three conditions. For example, in the background with a
            // low-priority count of 1 but a background task count of 0, the saver stays at normal
            // priority.
            saver.lowPriority = !showState.isForeground
                    && instancedForceLowPriority.get() > 0
                    && backgroundTaskCount.get() > 0

            // A chunk may return a texture, which is drawn to the preview as progress.
            saver.doAChunkOfWork()?.let { showTextureInPreview(it) }

            // Both branches return null, so no texture flows downstream during export.
            return if (saver.isFinished) {
                saveSettings.product?.saveEdit()
                editorSaveState.notifyExportDone()
                if (isStarted) {
                    isStarted = false
                    if (!isHeadlessRendered())
                        ThreadUtils.saveReleaseGlRender()
                }
                // Clearing the saver makes the next export build a new one in initSaver.
                saveState.currentSaver = null
                null
            } else {
                // Marking dirty schedules another doOperation call, which does the next chunk.
                flagAsDirty()
                null
            }
        } else {
            val sourceRequest = Request.generateSourceRequest(requested)
            sourceRequest.setIsPreviewMode(false)
            // The region covers the whole stage, e.g. a 1080x1920 stage gives a rect from (0,0) to
            // (1080,1920).
            sourceRequest.region = MultiRect.obtain(0, 0, showState.stageWidth, showState.stageHeight)

            requestSourceAsTexture(sourceRequest).also {
                // The request is recycled right after the texture is requested, whether or not a
                // texture came back.
                sourceRequest.recycle()
            }
        }
    }

    override fun glSetup(): Boolean {
        return true
    }

    override fun onRebound() {
        super.onRebound()
    }

    override fun onRelease() {
        super.onRelease()
        contextLost = true
    }

    /*
    Preview Rendering
     */

    private val screenShape: GlRect by SetupInit { GlRect() }
    private val drawToScreenProgram: GlProgramShapeDraw by SetupInit { GlProgramShapeDraw() }

    /**
     * Without a preview display nothing is drawn. A non-null rect skips the shape update and draws
     * with the shape as last set.
     */
    fun showTextureInPreview(texture: GlTexture, rect: MultiRect? = null) {
        showState.currentPreviewDisplay ?: return

        if (rect == null) {
            // The bag chains both regions through setAlsoRecyclable, so bag.recycle() frees them
            // together after the shape is set.
            val bag = RecyclerMark.obtain()
            val inputRegion = showState.obtainVisibleImageRegion()
            bag.last.setAlsoRecyclable(inputRegion)
            bag.last = inputRegion

            // The visible image region is centred within the stage size.
            val backgroundRegion = MultiRect.generateCenteredRect(inputRegion.width, inputRegion.height,
                    showState.stageWidth, showState.stageHeight)
            bag.last.setAlsoRecyclable(backgroundRegion)
            bag.last = backgroundRegion
            backgroundRegion.flipVertical()

            screenShape.setShapeInViewport(backgroundRegion)
            bag.recycle()
        }

        screenShape.enable(drawToScreenProgram)
        drawToScreenProgram.setUniformImage(texture)
        screenShape.draw()
        screenShape.disable()
    }

    /**
     * The counters are not clamped, so every acquire must be matched by exactly one release, or
     * priority decisions stay skewed for all instances.
     */
    companion object {
        private val backgroundTaskCount = AtomicInteger(0)
        private val instancedForceLowPriority = AtomicInteger(0)

        @JvmStatic
        fun backgroundEncodingIsRunning() = backgroundTaskCount.get() > 0

        @JvmStatic
        fun acquireLowPriorityBackgroundEncoding() {
            instancedForceLowPriority.getAndIncrement()
        }

        @JvmStatic
        fun releaseLowPriorityBackgroundEncoding() {
            instancedForceLowPriority.getAndDecrement()
        }

        @JvmStatic
        fun acquireBackgroundEncoding() {
            backgroundTaskCount.getAndIncrement()
        }

        @JvmStatic
        fun releaseBackgroundEncoding() {
            backgroundTaskCount.getAndDecrement()
        }
    }
}
