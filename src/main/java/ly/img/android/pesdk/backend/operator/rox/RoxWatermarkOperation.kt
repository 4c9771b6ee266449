/*
 * Stamps a watermark image onto the texture produced by the previous operation in the GL pipeline.
 * doOperation fetches the source texture and the image's fit rect in view space. When a settings
 * event set needsRefresh, or the visible size moved by CACHE_THRESHOLD or more, it starts
 * LoadWatermarkBitmapTask, which scales the bitmap to the shorter visible side times the size
 * setting and uploads it. Until a bitmap has been uploaded, the source passes through and the
 * operation flags itself incomplete. Afterwards the source is copied into a frame buffer and the
 * watermark quad is drawn over it at the aligned rect.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.RectF
import android.opengl.GLES20
import kotlin.jvm.JvmField
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import ly.img.android.opengl.GlThreadRunner
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RecyclerMark
import ly.img.android.pesdk.backend.model.constant.RectEdge
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.WatermarkSettings
import ly.img.android.pesdk.backend.model.state.WatermarkSettings.Alignment
import ly.img.android.pesdk.backend.model.state.WatermarkSettings.Alignment.*
import ly.img.android.pesdk.backend.operator.rox.models.Request
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.utils.ThreadUtils.ReplaceThreadRunnable

/**
 * Creates a watermark above the result image
 *
 */
open class RoxWatermarkOperation : RoxGlOperation() {

    private val watermarkSettings: WatermarkSettings by lazy { stateHandler.getStateModel(WatermarkSettings::class.java) }

    private val transformSettings: TransformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) }

    // isInitialTextureRendered and isWatermarkLoading are reset in glSetup
    private var isInitialTextureRendered = false
    /**
     * Stops a second load from starting while one is pending; doOperation sets it and the end of
     * the task's run clears it.
     */
    private var isWatermarkLoading = false
    /**
     * Set by the image and size events so the next doOperation reloads the bitmap even if the
     * visible size has not changed.
     */
    private var needsRefresh = false

    /**
     * Pixel size of the source watermark image, read once per image by the task;
     * obtainWatermarkRect falls back to the texture size while it is null.
     */
    private var cachedWatermarkImageSize: ImageSize? = null

    private val shapeDrawProgram by SetupInit { GlProgramShapeDraw() }
    private val watermarkTexture by SetupInit { GlImageTexture.Create.LINEAR() }
    private val watermarkRect by SetupInit { GlRect() }
    /**
     * Receives a copy of the source plus the drawn watermark and is returned as the result when
     * the watermark is drawn.
     */
    private val frameBufferTexture by SetupInit { GlFrameBufferTexture().also { it.setBehave(GLES20.GL_LINEAR) } }

    // We render bitmaps only on visible changes
    private var cachedVisibleRegionWidth = -1F
    private var cachedVisibleRegionHeight = -1F

    /**
     * Returns true while the -1 sentinel is present, or when either side moved by at least
     * CACHE_THRESHOLD; with 128, a cached width of 1000 is still valid at 1100 but stale at 1128.
     */
    private fun isCacheStale(rect: MultiRect): Boolean {
        return cachedVisibleRegionWidth == -1F || cachedVisibleRegionHeight == -1F
                || abs(rect.width - cachedVisibleRegionWidth) >= CACHE_THRESHOLD
                || abs(rect.height - cachedVisibleRegionHeight) >= CACHE_THRESHOLD
    }

    private val loadWatermarkBitmapTask: ReplaceThreadRunnable = LoadWatermarkBitmapTask()

    /**
     * The identity hash puts the owning operation into the task name, so each operation instance
     * gets its own name.
     */
    inner class LoadWatermarkBitmapTask : ReplaceThreadRunnable("WatermarkRenderer${System.identityHashCode(this@RoxWatermarkOperation)}") {

        override fun run() {
            val watermarkImage = watermarkSettings.image ?: return
            // Uses the cached aspect if present; otherwise it reads the image size once and caches
            // it.
            val watermarkAspect = cachedWatermarkImageSize?.aspect ?: watermarkImage.size.also {
                cachedWatermarkImageSize = it
            }.aspect
            val watermarkSize = watermarkSettings.size

            // The longer side of the bitmap gets the shorter visible side times size: visible
            // 2000x1000 with size 0.2 gives 200, so aspect 2 yields 200x100 and aspect 0.5 yields
            // 100x200.
            val effectiveSize = min(cachedVisibleRegionWidth, cachedVisibleRegionHeight) * watermarkSize
            val watermarkWidth: Float
            val watermarkHeight: Float

            when {
                watermarkAspect > 1 -> {
                    watermarkWidth = effectiveSize
                    watermarkHeight = effectiveSize / watermarkAspect
                }
                else -> {
                    watermarkWidth = effectiveSize * watermarkAspect
                    watermarkHeight = effectiveSize
                }
            }

            // If no bitmap comes back, the texture and isInitialTextureRendered stay unchanged.
            watermarkImage.getBitmap(
                watermarkWidth.roundToInt(),
                watermarkHeight.roundToInt(),
                true
            )?.let { bitmap ->
                if (Thread.currentThread() is GlThreadRunner) {
                    watermarkTexture.setBitmap(bitmap)
                } else {
                    watermarkTexture.setBitmapFromWorker(bitmap)
                }

                isInitialTextureRendered = true
                // Requests another render so the new texture is drawn.
                flagAsDirty()
            }
            // Cleared whether or not a bitmap was produced, so a later doOperation can start
            // another load.
            isWatermarkLoading = false
        }

    }

    /**
     * Places the watermark in the coordinate space of pixelCompleteRect; for a 2000x1000 rect,
     * inset 0.05 gives 50 and size 0.2 gives a 200 box, both measured from the shorter side.
     */
    private fun obtainWatermarkRect(pixelCompleteRect: MultiRect): MultiRect {
        val smallerSize = min(pixelCompleteRect.width, pixelCompleteRect.height)
        val inset = watermarkSettings.inset * smallerSize
        val elementSize = watermarkSettings.size * smallerSize.toDouble()
        val watermarkSize = cachedWatermarkImageSize
        val insetX = inset
        val insetY = inset

        val resultRect = MultiRect.generateCenteredRect(
            (watermarkSize?.width ?: watermarkTexture.width).toDouble(),
            (watermarkSize?.height ?: watermarkTexture.height).toDouble(),
            elementSize, elementSize
        )

        val alignment: Alignment = watermarkSettings.alignment

        val xPos: Float
        val yPos: Float
        val edge: RectEdge?


        when (alignment) {
            // @formatter:off
            TOP_LEFT   -> {                      edge = RectEdge.TOP_LEFT;     xPos = pixelCompleteRect.left + insetX;  yPos = pixelCompleteRect.top + insetY }
            // Each corner alignment puts the matching corner inset from both adjacent edges;
            // CENTER uses no edge and the rect's center.
            TOP_RIGHT -> {                       edge = RectEdge.TOP_RIGHT;    xPos = pixelCompleteRect.right - insetX; yPos = pixelCompleteRect.top + insetY }
            BOTTOM_LEFT -> {                     edge = RectEdge.BOTTOM_LEFT;  xPos = pixelCompleteRect.left + insetX;  yPos = pixelCompleteRect.bottom - insetY }
            BOTTOM_RIGHT -> {                    edge = RectEdge.BOTTOM_RIGHT; xPos = pixelCompleteRect.right - insetX; yPos = pixelCompleteRect.bottom - insetY }
            CENTER -> {          edge = null;        xPos = pixelCompleteRect.centerX();      yPos = pixelCompleteRect.centerY() }
            // @formatter:on
        }

        // Moves resultRect so the chosen edge, or its center when edge is null, lands on xPos and
        // yPos.
        resultRect.setEdgeOffsetTo(edge, xPos, yPos)

        return resultRect
    }

    override fun doOperation(requested: Requested): GlTexture? {
        // Every rect chained through mark.last is recycled together by mark.recycle at the end.
        val mark = RecyclerMark.obtain()

        // Get the result of the previous operation in the operation stack
        val sourceRequest = Request.generateSourceRequest(requested)
        val sourceTexture = requestSourceAsTexture(sourceRequest)
        sourceRequest.recycle()
        // Without an image, or before a bitmap exists, the source texture is returned unchanged.
        var resultTexture: GlTexture? = sourceTexture

        // Apply watermark to the texture
        watermarkSettings.image?.let { image ->

            // Get the transformation from image to view of the source
            val imageToViewTransformation = transformSettings.obtainFitRect(requested.transformation)

            mark.last.setAlsoRecyclable(imageToViewTransformation)
            mark.last = imageToViewTransformation

            // Kept local and copied into the fields only when a reload starts, because the task
            // reads the fields.
            val cachedVisibleRegionWidth = imageToViewTransformation.width
            val cachedVisibleRegionHeight = imageToViewTransformation.height

            // Reload the watermark bitmap only if requested or the visible size changed noticeably
            if (!isWatermarkLoading && (needsRefresh || isCacheStale(imageToViewTransformation))) {
                isWatermarkLoading = true
                needsRefresh = false
                this@RoxWatermarkOperation.cachedVisibleRegionWidth = cachedVisibleRegionWidth
                this@RoxWatermarkOperation.cachedVisibleRegionHeight = cachedVisibleRegionHeight
                // Preview hands the task over through invoke; otherwise run executes it in place,
                // so the bitmap can be drawn in this same call.
                if (requested.isPreviewMode) {
                    loadWatermarkBitmapTask.invoke()
                } else {
                    loadWatermarkBitmapTask.run()
                }
            }

            // Only draw watermarks if we have a bitmap cached
            if (!isInitialTextureRendered) {
                // Marks this render as incomplete; the task's flagAsDirty triggers a new render
                // once the bitmap exists.
                flagAsIncomplete()
            } else {
                val renderRegion = requested.region
                val rect = obtainWatermarkRect(imageToViewTransformation)
                mark.last.setAlsoRecyclable(rect)
                mark.last = rect

                // A watermark outside the requested region leaves the source untouched and skips
                // the copy.
                if (RectF.intersects(renderRegion, rect)) {
                    watermarkRect.setShape(rect, modelRegion = renderRegion)
                    // The source is copied first so the watermark is drawn over the image content.
                    frameBufferTexture.copyFrom(sourceTexture)
                    try {
                        frameBufferTexture.startRecord(false, 0)
                        watermarkRect.enable(shapeDrawProgram)
                        shapeDrawProgram.setUniformImage(watermarkTexture)
                        watermarkRect.draw()
                        watermarkRect.disable()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // stopRecord runs in finally so recording ends even when drawing throws;
                        // the exception is only printed.
                        frameBufferTexture.stopRecord()
                    }
                    resultTexture = frameBufferTexture
                }
            }
        }
        mark.recycle()

        return resultTexture
    }



    /**
     * Position changes need only a redraw, not a new bitmap.
     */
    @OnEvent(value = ["WatermarkSettings.INSET", "WatermarkSettings.ALIGNMENT"], doInitCall = false)
    fun invalidatePosition() {
        flagAsDirty()
    }

    /**
     * Forgets the old size and hides the old bitmap until the new image has loaded, then forces a
     * reload.
     */
    @OnEvent(value = ["WatermarkSettings.IMAGE"], doInitCall = false)
    fun invalidateImageSource() {
        cachedWatermarkImageSize = null
        isInitialTextureRendered = false
        invalidateImageSize()
    }

    /**
     * Sets needsRefresh and requests a render so the next doOperation reloads the bitmap.
     */
    @OnEvent(value = ["WatermarkSettings.SIZE"], doInitCall = false)
    fun invalidateImageSize() {
        // Mark the layer to render in the GlThread render the new image
        needsRefresh = true
        flagAsDirty()
    }

    // MARK: - Implementations
    // region ================= Interface Implementation =================

    override val estimatedMemoryConsumptionFactor = 1.5F

    /**
     * Resets the load flags and caches so the first doOperation after setup reloads the bitmap.
     */
    override fun glSetup(): Boolean {
        isInitialTextureRendered = false
        isWatermarkLoading = false

        cachedVisibleRegionWidth = -1F
        cachedVisibleRegionHeight = -1F
        cachedWatermarkImageSize = null
        return true
    }


    companion object {
        /**
         * Exposed as a mutable static field, so changing it alters the threshold for all
         * instances.
         */
        @JvmField
        var CACHE_THRESHOLD = 128L
    }

    // endregion
}
