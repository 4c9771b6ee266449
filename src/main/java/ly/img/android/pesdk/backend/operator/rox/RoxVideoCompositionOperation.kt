/*
 * Renders the current frame of a multi-part video composition into a framebuffer texture, for both
 * the interactive preview and export. Two VideoPartTexture decoders sit in a two-slot buffer: one
 * shows the current part while the other preloads the first frame of the next part, and the slots
 * swap roles when playback reaches that part. Preview time comes from the video state's play time.
 * Export time comes from a frame counter that REQUEST_NEXT_FRAME events advance using
 * exportFrameRate. Rendering and sourceChanged share changeSourceLock, and updateAudioState keeps
 * the audio player in step with play, seek and export events.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Color
import android.graphics.Matrix
import android.opengl.GLES20
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.opengl.textures.GlVideoTexture
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.sound.AudioCompositionPCMData
import ly.img.android.pesdk.backend.decoder.sound.AudioSourcePlayer
import ly.img.android.pesdk.backend.model.CompositionPart
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.roundToNextStep

/**
 * This operator that handles video part setup and transformation between two videos.
 */
open class RoxVideoCompositionOperation : RoxGlOperation() {
    /**
     * Each state model is looked up once, on first access, and then cached by the lazy delegate.
     */
    private val loadState: LoadState by lazy { stateHandler.getStateModel(LoadState::class.java) }
    private val videoState: VideoState by lazy { stateHandler.getStateModel(VideoState::class.java) }
    private val trimSettings: TrimSettings by lazy { stateHandler.getStateModel(TrimSettings::class.java) }
    private val editorShowState: EditorShowState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }
    private val editorSaveState: EditorSaveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }
    private val videoComposition: VideoCompositionSettings by lazy { stateHandler.getStateModel(VideoCompositionSettings::class.java) }
    private val editorSaveSettings: SaveSettings by lazy { stateHandler.getStateModel(SaveSettings::class.java) }
    /**
     * Set true once doOperation has resolved a part to show, and false when the video list is
     * empty; the export and resume handlers return early while it is false.
     */
    private var compositionLoaded = false

    /**
     * Created on demand by updateAudioState; forceDestroy releases it through
     * AudioSourcePlayer::release.
     */
    private val audioSourcePlayer = SingletonReference(destroy = AudioSourcePlayer::release) {
        AudioSourcePlayer(stateHandler, AudioCompositionPCMData(stateHandler), autoStart = true, playMultiple = true)
    }
    private var oldPresentationTimeInNano: Long = 0L
    /**
     * Export time measured from the trim start; internalPresentationTimeInNano adds the trim start
     * back before parts are looked up.
     */
    private var nextExportPresentationTimeInNanoseconds: Long = 0L
    /**
     * Ensures the ready-to-play and preloaded notifications fire once per source; sourceChanged
     * resets it.
     */
    private var firstVideoFrameIsAvailable = false

    /**
     * Index of the next export frame; onVideoExportRequestNextFrame post-increments it, so frame n
     * is given the duration of n frames as its time.
     */
    private var exportedFrames = 0

    /**
     * Last parts assigned to the decoders, so sources are not reassigned and the next part's
     * preload is not requested again on every frame.
     */
    private var currentVideo: CompositionPart? = null
    private var nextVideo: CompositionPart? = null

    /**
     * Starts at 1x1 and is resized to the requested size on each frame; doOperation returns it
     * only when both sides are larger than 1.
     */
    private val resultTexture by SetupInit {
        GlFrameBufferTexture(1, 1).also {
            it.setBehave(GLES20.GL_LINEAR)
        }
    }

    /**
     * Masking with 0x1 wraps the index between the two slots, for example 1 + 1 = 2 and 2 and 1 =
     * 0; with no videos it is set to -1 instead.
     */
    private var currentTextureIndex = 0
        set(value) {
            field = if (videos.isEmpty()) -1 else value and 0x1
        }

    private var currentTexture: VideoPartTexture
        get() = videoTextureBuffer[currentTextureIndex]
        set(value) {
            videoTextureBuffer[currentTextureIndex] = value
        }
    /**
     * Always the slot opposite the current one: index 0 gives slot 1, and index 1 gives slot 0.
     */
    private var nextTexture: VideoPartTexture
        get() = videoTextureBuffer[(currentTextureIndex + 1) and 0x1]
        set(value) {
            videoTextureBuffer[(currentTextureIndex + 1) and 0x1] = value
        }

    private val videoTextureBuffer by SetupInit {
        Array(2) { VideoPartTexture() }
    }

    /**
     * Forces the export path to assign the part to the decoder again even when it equals
     * currentVideo; export start and onRelease set it.
     */
    var exportNeedSourceReload = true
    /**
     * A fair lock grants waiting threads access in arrival order; it keeps sourceChanged from
     * clearing decoders while a frame is being composed.
     */
    private var changeSourceLock = ReentrantLock(true)

    override val estimatedMemoryConsumptionFactor: Float = 1f

    /**
     * If the part is already preloaded in the next slot, the slots swap roles so the decoded frame
     * is reused; otherwise the part is loaded into the current slot. Example: slot 0 plays A and
     * slot 1 has preloaded B; when B becomes current the index flips to 1.
     */
    private fun setActiveTexture(part: CompositionPart) {
        if (currentTexture.source != part && nextTexture.source == part) {
            currentTextureIndex += 1
        }
        if (currentTexture.source != part) {
            currentTexture.source = part
        }
    }

    /**
     * For VideoEditorSaveSettings, uses the configured rate unless it is -1, then the source's
     * frame rate, then 60; any other SaveSettings type gives 1.0.
     */
    private val exportFrameRate: Double
        get() = (editorSaveSettings as? VideoEditorSaveSettings)?.let {
            it.exportFrameRate.takeIf { it != -1 }?.toDouble()
                ?: loadState.videoSource?.fetchFormatInfo()?.frameRate
                ?: 60.0 // Fallback if the frame rate of the source is unknown
        } ?: 1.0

    /**
     * A player is only created when the caller allows it during interactive preview with videos
     * present. It is destroyed when the editor is finishing or the list is empty. Under the read
     * lock an existing player then plays while playing and not seeking or exporting, pauses while
     * seeking, and stops otherwise.
     */
    private fun updateAudioState(allowCreate: Boolean = false) {
        val isFinishingNow = editorShowState.isFinishingNow
        val isEmpty = videos.isEmpty()
        if (allowCreate && !isHeadlessRendered && !isInExportMode && !isFinishingNow && !isEmpty) {
            audioSourcePlayer.create()
        } else if (isFinishingNow || isEmpty) {
            audioSourcePlayer.forceDestroy()
        }
        // Update the playback state
        audioSourcePlayer.readLock.withLock {
            audioSourcePlayer.ifExists?.apply {
                when {
                    videoState.isPlaying && !videoState.inSeekMode && !isInExportMode -> {
                        if (!isPlaying) {
                            play()
                        }
                    }
                    videoState.inSeekMode -> {
                        pause()
                    }
                    else -> {
                        stop()
                    }
                }
            }
        }
    }

    /**
     * An empty composition returns null and clears compositionLoaded before the lock is taken;
     * otherwise a frame is chosen in preview or export mode and the matching crop of the current
     * decoder is copied into resultTexture.
     */
    @Suppress("ComplexMethod")
    override fun doOperation(requested: Requested): GlTexture? {
        if (videos.isEmpty()) {
            compositionLoaded = false
            return null
        }

        return changeSourceLock.withLock {
            // The first decoded frame after a source change triggers the one-time ready
            // notifications.
            if (!firstVideoFrameIsAvailable && currentTexture.videoIsLoaded) {
                // This is the first frame
                firstVideoFrameIsAvailable = true
                videoState.notifyVideoIsReadyToPlay()
                loadState.notifySourcePreloaded()
            }

            if (requested.isPreviewMode) {
                compositionLoaded = true
                val selectedPart = videoState.selectedPart
                // The preview time is rounded to a step of 1_000 nanoseconds before parts are
                // looked up.
                val presentationTimeInNano = roundToNextStep(internalPresentationTimeInNano, 1_000)
                // A selected part overrides the time lookup and also serves as the next part, so
                // no look-ahead preload happens while one is selected.
                val part = (selectedPart ?: videoComposition.getPart(
                    presentationTimeInNano,
                    useVideoPartTrim = true,
                    isPreviewMode = videoState.inSeekMode
                ))
                    ?: return null

                // Look a head
                val nextPart = selectedPart ?: (videoComposition.getPart(
                    presentationTimeInNano,
                    aheadCount = 1,
                    useVideoPartTrim = true,
                    isPreviewMode = videoState.inSeekMode
                ) ?: part)

                oldPresentationTimeInNano = presentationTimeInNano

                // Current part, request frame
                if (part != currentVideo) {
                    setActiveTexture(part)
                    currentVideo = part
                }

                // Look a head part, preload frame
                if (part != nextPart && nextPart != nextVideo) {
                    // Reached only when a different part follows and it is not already preloaded;
                    // its first frame is requested so the later swap in setActiveTexture finds it
                    // decoded.
                    if (nextTexture.source != nextPart) {
                        nextTexture.source = nextPart
                    }
                    // Preload the start frame of the next part
                    val smoothedStartTime = nextPart.trimStartInNano.butMin(
                        nextPart.getInternalPresentationTimeInNano(minStartTimeInNano)
                    )
                    nextTexture.requestNextFrame(smoothedStartTime, false)
                    nextVideo = nextPart
                }

                // Converts the composition time into the part's own timeline.
                val videoPartTime = part.getInternalPresentationTimeInNano(presentationTimeInNano)

                // Reported time is relative to the trim start (or to zero for a selected part) and
                // snapped to the export frame grid.
                videoState.resultFramePresentationTimeInNano = VideoSource.durationSnapToFrame(
                    presentationTimeInNano - minStartTimeInNano, exportFrameRate
                )

                // Request the frame of the current part
                currentTexture.requestNextFrame(videoPartTime, false)

                // Reports the current part as broken when its decoder cannot play it.
                checkIfSourceIsValid()

            } else {

                // Export looks up parts by untrimmed composition time, which already includes the
                // trim offset.
                val part = videoComposition.getPart(internalPresentationTimeInNano, useVideoPartTrim = false)
                if (part != null) {
                    compositionLoaded = true

                    if (part != currentVideo || exportNeedSourceReload) {
                        exportNeedSourceReload = false
                        currentTexture.source = part
                        currentVideo = part
                    }

                    val targetTime = part.getInternalPresentationTimeInNano(internalPresentationTimeInNano)
                    // Wait for the frame just before the target time
                    val waitForNextFame = currentTexture.waitForNextFame(targetTime - 1)
                    // More frames remain while the decoder delivered one or later parts follow.
                    videoState.hasNextFrame = waitForNextFame || !part.isLast

                    // Export reports its own time, measured from the trim start.
                    videoState.resultFramePresentationTimeInNano = nextExportPresentationTimeInNanoseconds
                } else {
                    videoState.hasNextFrame = false
                }
            }

            resultTexture.changeSize(requested.width, requested.height)

            // While the preview decoder has no frame yet, a record pass is started and stopped on
            // the result texture, so nothing is copied from the decoder.
            if (requested.isPreviewMode && !currentTexture.videoIsLoaded) {
                try {
                    resultTexture.startRecord(true, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    resultTexture.stopRecord()
                }
            } else {
                val region = MultiRect.obtain(requested.region)
                val transformation = Transformation.obtain()

                // A rotation of 90 or 270 degrees swaps the texture's width and height in the
                // fitting below.
                val isRotate = (currentTexture.rotation % 180) != 0

                // Get the full rect that contains this video, the video size can have multiple size ratios.
                val corner = MultiRect.generateCenteredRect(
                    MultiRect.obtain(),
                    // source size
                    loadState.sourceSize.width.toDouble(),
                    loadState.sourceSize.height.toDouble(),
                    // size of the texture
                    (if (isRotate) currentTexture.height else currentTexture.width).toDouble(),
                    (if (isRotate) currentTexture.width else currentTexture.height).toDouble(),
                    false)

                // Apply the crop of the texture
                val cropFactorWidth = corner.width / (if (isRotate) currentTexture.height else currentTexture.width)
                // Crop values are in texture pixels and are scaled into corner units; for example
                // a 1920-pixel-wide texture fitted into a 960-wide corner gives a factor of 0.5,
                // so cropLeft 100 moves the left edge by 50.
                val cropFactorHeight = corner.height / (if (isRotate) currentTexture.width else currentTexture.height)
                corner.top += currentTexture.cropTop * cropFactorHeight
                corner.left += currentTexture.cropLeft * cropFactorWidth
                corner.right -= currentTexture.cropRight * cropFactorWidth
                corner.bottom -= currentTexture.cropBottom * cropFactorHeight
                // Maps the editor's image rect onto the cropped video rect, centred and scaled to
                // fit.
                transformation.setRectToRect(editorShowState.imageRectF, corner, Matrix.ScaleToFit.CENTER)

                corner.recycle()

                // The requested region, in image coordinates, is moved into texture space before
                // it is copied.
                transformation.mapRect(region)
                transformation.recycle()

                val drawPixelBuffer = resultTexture

                // Parts of the region outside the video are filled with black.
                drawPixelBuffer.copyChunkOf(currentTexture, region, clearColor = Color.BLACK)

                region.recycle()
            }

            // Marks the operation as needing to run again so the next frame is rendered.
            flagAsDirty()

            // Returns null if the requested size left the texture at 1 pixel in either direction.
            resultTexture.takeIf { it.width > 1 && it.height > 1 }
        }
    }

    /**
     * Export adds the trim start to the export time; preview uses the play time directly.
     */
    private val internalPresentationTimeInNano: Long
        get() = if (isInExportMode) {
            nextExportPresentationTimeInNanoseconds + trimSettings.startTimeInNanoseconds
        } else {
            videoState.previewPlayTimeInNano
        }

    /**
     * Times are measured from zero inside a selected part and from the trim start otherwise.
     */
    private val minStartTimeInNano: Long
        get() = if (videoState.selectedPart == null) {
            trimSettings.startTimeInNanoseconds
        } else {
            0L
        }

    private fun checkIfSourceIsValid() {
        currentTexture.source?.also {
            if (currentTexture.videoUnsupported) {
                videoState.notifyVideoIsBroken(it)
            }
        }
    }

    /**
     * Resumes export counting from the last result frame time, so exportedFrames matches the frame
     * already reached.
     */
    override fun glSetup(): Boolean {
        val glSetup = super.glSetup()

        nextExportPresentationTimeInNanoseconds = videoState.resultFramePresentationTimeInNano
        exportedFrames = VideoSource.durationInNanoToFrame(nextExportPresentationTimeInNanoseconds, exportFrameRate)
        videoState.hasNextFrame = true

        updateAudioState(true)

        return glSetup
    }

    @Suppress("UNUSED")
    @OnEvent(
        "VideoState.SEEK_START", "VideoState.SEEK_STOP",
        "VideoState.VIDEO_START", "VideoState.VIDEO_STOP",
        "EditorSaveState.EXPORT_START", "EditorSaveState.EXPORT_DONE",
        doInitCall = false
    )
    /**
     * Reacts to seek, play and export changes without creating a player.
     */
    open fun onAudioStateShouldChange() {
        updateAudioState()
    }

    /**
     * Skipped when setup never ran; otherwise frees the audio player and both decoders while
     * keeping the GL textures.
     */
    override fun onOperatorReleased() {
        if (needSetup) {
            return
        }
        audioSourcePlayer.forceDestroy()
        currentTexture.decoderRelease()
        nextTexture.decoderRelease()
    }

    /**
     * Frees GL resources and forces the next export frame to assign its source again.
     */
    override fun onRelease() {
        super.onRelease()
        audioSourcePlayer.forceDestroy()
        currentTexture.releaseGlContext()
        nextTexture.releaseGlContext()
        exportNeedSourceReload = true
    }

    @Suppress("UNUSED")
    @WorkerThread
    @OnEvent(["EditorShowState.RESUME"], doInitCall = false)
    open fun onResumeEditor() {
        // Assigning the source to itself runs setSource again with the same video source after the
        // editor resumes.
        if (compositionLoaded && !isInExportMode) {
            currentTexture.source = currentTexture.source
            updateAudioState()
        }
    }

    @WorkerThread
    @OnEvent(["EditorSaveState.EXPORT_DONE"], triggerDelay = 1000, doInitCall = false)
    open fun onVideoExportDone() {
        // Runs one second after export finishes and resets the result time to zero so the preview
        // restarts from the beginning.
        if (compositionLoaded && !editorShowState.isFinishingNow) {
            exportNeedSourceReload = false
            videoState.hasNextFrame = true
            videoState.resultFramePresentationTimeInNano = 0L
            flagAsDirty()
        }
    }

    @Suppress("UNUSED")
    @OnEvent("VideoState.REQUEST_NEXT_FRAME", doInitCall = false)
    open fun onVideoExportRequestNextFrame() {
        if (!compositionLoaded) return

        val frameRate = exportFrameRate
        // Because of the post-increment, the first request after export start uses frame 0.
        nextExportPresentationTimeInNanoseconds = VideoSource.framesDurationInNano(exportedFrames++, frameRate)
        flagAsDirty()
    }

    @Suppress("UNUSED")
    @OnEvent("EditorSaveState.EXPORT_START", doInitCall = false)
    open fun onVideoExportStarts() {
        if (!compositionLoaded) return

        // Restarts export timing from zero and forces the first part to be assigned to the decoder
        // again.
        exportedFrames = 0
        nextExportPresentationTimeInNanoseconds = 0L
        exportNeedSourceReload = true
        flagAsDirty()
    }

    @WorkerThread
    @Suppress("UNUSED")
    @OnEvent("VideoCompositionSettings.VIDEO_LIST_CHANGED", doInitCall = false)
    open fun onVideoReorder() {
        // After the video list changes, the player may be created, and the preview seeks back to
        // the start.
        updateAudioState(true)
        if (compositionLoaded && !isInExportMode) {
            videoState.seekTimeInNano = 0L
        }
    }

    @AnyThread
    @Suppress("UNUSED")
    @OnEvent("LoadSettings.SOURCE")
    fun sourceChanged() {
        // Holding the lock keeps a running doOperation from seeing half-cleared decoder state.
        changeSourceLock.withLock {
            currentTexture.clearLoadState()
            nextTexture.clearLoadState()
            firstVideoFrameIsAvailable = false
        }
    }

    /**
     * A video decoder texture that remembers which composition part it is showing.
     */
    inner class VideoPartTexture : GlVideoTexture() {

        init {
            setBehave(GLES20.GL_LINEAR)
        }

        /**
         * The getter returns null when the decoder's video source no longer matches the stored
         * part's, for example after clearLoadState; the setter loads the part's video source into
         * the decoder.
         */
        var source: CompositionPart? = null
            get() = if (field?.videoSource != videoSource) null else field
            set(value) {
                field = value
                value?.also {
                    setSource(it.videoSource)
                }
            }

        /**
         * Also drops the stored part, so the next frame assigns it again.
         */
        override fun clearLoadState() {
            super.clearLoadState()
            source = null
        }
    }

    private val videos get() = videoComposition.videos
    private val isInExportMode get() = editorSaveState.isInExportMode
}
