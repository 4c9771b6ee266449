/*
 * Composites the source image and the layer list into one output texture for a render request.
 * doOperation maps the requested region back through the inverted image transformation to fetch
 * only the needed part of the source. In preview it can paint a tiled transparency pattern
 * underneath, then it draws the image and each layer in list order under a read lock, followed by
 * the watermark when the product has one. Two frame buffer textures take turns: when a backdrop
 * layer needs what has been drawn so far, the active buffer is finished and handed over while
 * drawing goes on in the other, and currentBufferIndex marks the buffer the result is read from.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20

import androidx.annotation.AnyThread

import ly.img.android.R
import ly.img.android.opengl.canvas.GlClearScissor
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.canvas.GlShape
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.layer.WatermarkGlLayer
import ly.img.android.pesdk.backend.layer.base.GlBackdropLayer
import ly.img.android.pesdk.backend.layer.base.GlLayer
import ly.img.android.pesdk.backend.layer.base.LayerI
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RecyclerMark
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.models.Request
import ly.img.android.pesdk.backend.operator.rox.models.Requested

/**
 * This operation takes the image and every layer and sticks them together to the final image.
 */
class RoxLayerCombineOperation : RoxGlOperation() {
    private val showState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }
    private val listSettings by lazy { stateHandler.getStateModel(LayerListSettings::class.java) }
    private val transformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) }
    private val hasWatermark by SetupInit { listSettings.product.hasWatermark() }
    private val watermarkLayer by SetupInit { WatermarkGlLayer(stateHandler) }

    /**
     * Two buffers are enough because a finished buffer is only read by the one backdrop layer it
     * is handed to before the next swap starts recording into it again.
     */
    private val bufferTexture by SetupInit {
        List(2) {
            GlFrameBufferTexture().apply {
                setBehave(GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE)
            }
        }
    }

    private val shapeDrawProgram by SetupInit { GlProgramShapeDraw() }

    private val glScissor by SetupInit { GlClearScissor() }

    private val imageShape by SetupInit {
        GlRect(GlShape.FILL_VIEWPORT_VERTICES_DATA_VERTICAL_FLIPPED, false)
    }

    /**
     * Texture coordinates run from 0 to 6 while the texture uses GL_REPEAT, so the pattern repeats
     * six times along each axis of the viewport.
     */
    private val stageShape by SetupInit {
        // Full viewport quad whose texture coordinates tile the transparency pattern
        GlRect(
            floatArrayOf(
                -1f, 1f,
                -1f, -1f,
                1f, 1f,
                1f, -1f
            ), floatArrayOf(
                0f, 0f,
                0f, 6f,
                6f, 0f,
                6f, 6f
            ), true
        )
    }

    private val transparentIdentityTexture by SetupInit {
        GlImageTexture().apply {
            setBehave(GLES20.GL_LINEAR, GLES20.GL_REPEAT)

            setBitmap(ImageSource.create(R.drawable.imgly_transparent_identity).bitmap!!)
        }
    }

    override val estimatedMemoryConsumptionFactor = 1f
    private var currentBufferIndex = 0

    init {
        canCache = false
    }

    @AnyThread
    @OnEvent(
        "EditorShowState.CANVAS_MODE",
        "HistoryState.HISTORY_CREATED",
        "LayerListSettings.LAYER_LIST",
        "LayerListSettings.PREVIEW_DIRTY",
        "TransformSettings.TRANSFORMATION"
    )
    /**
     * The override only attaches the event subscription; the behaviour is the superclass's.
     */
    override fun flagAsDirty() = super.flagAsDirty()

    // Return the current buffer and start recording next buffer
    private fun getAndSwapBackdrop(): GlFrameBufferTexture {
        val currentBuffer = bufferTexture[currentBufferIndex]
        // Prefix increment comes before the modulo, so with two buffers the index goes 0 to 1 and
        // then 2 % 2 = 0, alternating.
        currentBufferIndex = ++currentBufferIndex % bufferTexture.size

        val changedBuffer = bufferTexture[currentBufferIndex]
        currentBuffer.stopRecord()
        // The next buffer takes the size of the finished one, so later layers draw at the same
        // resolution as the backdrop they were given.
        changedBuffer.changeSize(currentBuffer)

        changedBuffer.startRecord()
        return currentBuffer
    }

    private fun getBackdrop(layer: GlBackdropLayer): GlFrameBufferTexture? {
        // Only layers that ask for a backdrop cause a swap, so the buffers flip once for each such
        // layer.
        return if (layer.needBackdrop()) {
            getAndSwapBackdrop()
        } else null
    }

    private fun renderLayer(layer: LayerI, request: Request, cropCanvasMode: Boolean): Boolean {
        // In crop canvas mode, layers placed relative to the crop are skipped. A LayerI that is
        // neither a GlLayer nor a GlBackdropLayer is not drawn.
        if (!layer.isRelativeToCrop() || !cropCanvasMode) {
            when (layer) {
                is GlLayer -> layer.glDrawLayer(request)
                is GlBackdropLayer -> layer.glDrawLayer(request, getBackdrop(layer))
            }
        }
        // Every path returns true, so isReady in doOperation becomes false only through the
        // exception handler.
        return true
    }

    override fun doOperation(requested: Requested): GlTexture? {

        val isPreview = requested.isPreviewMode
        // Both flags depend on isPreview, so an export never scissors to the crop and never draws
        // the transparency pattern.
        val showCrop = isPreview && !showState.hasCanvasMode(16)
        val transformation = transformSettings.obtainImageTransformation()
        val cropCanvasMode = isPreview && showState.hasCanvasMode(32)
        val drawUnderTransparent = isPreview && showState.outputWithTransparency()

        // Request the original from the upper operation to do so we need to reverse the transformation
        val mark = RecyclerMark.obtain()
        val inverted = transformation.obtainInvertedIn(mark)

        // The maximum area where the original image will be draw
        val drawRectMax: MultiRect
        val shapeMaskCrop: MultiRect
        if (showCrop) {
            shapeMaskCrop = transformSettings.getCropRect(MultiRect.obtainIn(mark))
            // The crop rect is copied before it is mapped, so shapeMaskCrop stays in output
            // coordinates for the scissor while drawRectMax moves into source coordinates.
            drawRectMax = MultiRect.obtainIn(mark, shapeMaskCrop).mapRectWith(inverted)
        } else {
            shapeMaskCrop = showState.imageRectF
            drawRectMax = showState.imageRectF
        }

        // The actual area where image will be draw
        val drawRect = MultiRect.obtainIn(mark, requested.region).apply {
            mapRectWith(inverted)
            // Clipping to drawRectMax keeps the source request inside the crop (when showing the
            // crop) or the image rect.
            intersect(drawRectMax)
            roundOut()
        }

        val sourceRequest = Request.generateSourceRequest(requested).apply {
            region = drawRect
        }
        val input = requestSourceAsTexture(sourceRequest)
        sourceRequest.recycle()

        if (showCrop)
            glScissor.set(shapeMaskCrop, requested.region)

        bufferTexture[currentBufferIndex].apply {
            changeSize(requested.width, requested.height)
            // Drawing starts in the buffer at currentBufferIndex, sized to the requested output,
            // before the pattern, the image or any layer is drawn.
            startRecord(true)
        }

        if (drawUnderTransparent) {
            if (showCrop)
                glScissor.enable()
            stageShape.enable(shapeDrawProgram)
            shapeDrawProgram.setUniformImage(transparentIdentityTexture)
            stageShape.draw()
            stageShape.disable()
            if (showCrop)
                glScissor.disable()
            GLES20.glEnable(GLES20.GL_BLEND)
            // Blend is set up only after the pattern, so the pattern is written without blending
            // and the image is then composited over it with premultiplied alpha.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        }

        if (showCrop)
            glScissor.enable()

        imageShape.setShape(drawRect, transformation, requested.region)
        imageShape.enable(shapeDrawProgram)
        shapeDrawProgram.setUniformImage(input)
        imageShape.draw()
        imageShape.disable()

        if (showCrop)
            glScissor.disable()

        // This releases the rects obtained in the mark, so it must come after setShape, the last
        // use of drawRect.
        mark.recycle()

        var isReady = true
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        // The lock is held for the whole layer loop, and the finally block releases it even when
        // drawing throws.
        listSettings.acquireLayerReadLock()
        try {
            val layerSettingsList = listSettings.layerSettingsList
            try {
                Request.generateSourceRequest(requested).apply {
                    this.transformation = transformation
                    for (index in 0 until layerSettingsList.size) {
                        // Once a layer reports not ready, the remaining layers are skipped, not
                        // drawn.
                        isReady = if (isReady) renderLayer(
                            layerSettingsList[index].layer,
                            this,
                            cropCanvasMode
                        ) else false
                        // The blend function is reset after each layer, so the next layer starts
                        // from the same over-compositing whatever the previous one set.
                        GLES20.glBlendFunc(
                            GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA
                        )
                    }

                    if (hasWatermark) {
                        // The watermark's result does not feed isReady.
                        renderLayer(watermarkLayer, this, cropCanvasMode)
                        GLES20.glBlendFunc(
                            GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA
                        )
                    }

                    recycle()
                }
            } catch (e: Exception) {
                // Rendering failed, the result is incomplete
                isReady = false
            }
        } finally {
            listSettings.releaseLayerReadLock()
        }
        // The transformation is recycled only after the layers, because the layer request still
        // holds it.
        transformation.recycle()

        if (!isReady) {
            flagAsIncomplete()
        }

        // If backdrop swaps happened, this is the buffer that was recording last, not necessarily
        // the one first started above.
        return bufferTexture[currentBufferIndex].apply {
            stopRecord()
        }
    }
}
