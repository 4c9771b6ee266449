/*
 * Draws a 512×512 texture centered in the image's fit rectangle, as a GL layer that ignores
 * touches and draws no UI. glSetup builds the scissor, shape, texture and program, which are
 * lateinit and so must exist before onDrawLayer runs. Each frame, onDrawLayer turns the centered
 * rectangle into corner coordinates, normalizes them against the requested region and draws the
 * texture clipped by the scissor.
 */
package ly.img.android.pesdk.backend.layer

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.opengl.GLES20
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import ly.img.android.PESDK
import ly.img.android.opengl.canvas.GlClearScissor
import ly.img.android.opengl.canvas.GlLayerShape
import ly.img.android.opengl.canvas.GlShape
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.pesdk.backend.layer.base.GlLayer
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.utils.TransformedMotionEvent

/**
 * @suppress
 */
@SuppressLint("ViewConstructor")
class WatermarkGlLayer (stateHandler: StateHandler) : GlLayer(stateHandler) {

    override fun isRelativeToCrop() = false

    /**
     * Unit-square texture corners in triangle-strip order, paired by index with the corners held
     * in layerPosData and backgroundTexturePosData.
     */
    private val texturePosData = floatArrayOf(
            0f, 0f,
            0f, 1f,
            1f, 0f,
            1f, 1f
    )

    /**
     * Four x,y pairs each: layerPosData ends up in vertex coordinates and backgroundTexturePosData
     * in texture coordinates of the requested region.
     */
    private val layerPosData = FloatArray(8)
    private val backgroundTexturePosData = FloatArray(8)

    private lateinit var programLayerDraw: GlProgramShapeDraw
    private lateinit var layerShape: GlLayerShape
    private lateinit var scissor: GlClearScissor

    private lateinit var texture: GlImageTexture
    private var transformSettings: TransformSettings

    private val imageRect: Rect = Rect()
    private val imageRectF: RectF = RectF()

    override fun doRespondOnClick(event: TransformedMotionEvent): Boolean {
        return false
    }

    @MainThread
    override fun onMotionEvent(event: TransformedMotionEvent) {

    }
    @WorkerThread
    private fun loadTexture(){
        // A 512×512 bitmap and a matching rect are passed to PESDK.checkFitting, the rect is
        // recycled right after, and the returned bitmap becomes the texture content, so texture
        // must already exist.
        val rect =  MultiRect.obtain(0,0,512,512);
        val bitmap = Bitmap . createBitmap (512,512, Bitmap.Config.ARGB_8888);
        val checkFitting = PESDK.checkFitting(bitmap, rect, 0f, 0f)
        rect.recycle()
        texture.bitmap = checkFitting;
    }

    @AnyThread
    fun getTextureDestinationRect (contextRect :RectF):MultiRect{
        // The size comes from the 512×512 source and the context's width and height, then the
        // result is recentred on the context center; the caller owns the returned MultiRect and
        // must recycle it.
        return MultiRect.generateCenteredRect(
            MultiRect.obtain(),
            512.toDouble(),
            512.toDouble(),
            contextRect.width().toDouble(),
            contextRect.height().toDouble(),
            false
        )
            .setCenter(contextRect.centerX(), contextRect.centerY())
    }

    override fun glSetup(): Boolean {
        scissor = GlClearScissor()

        // -> Shapes
        layerShape = GlLayerShape(GlShape.FILL_VIEWPORT_VERTICES_DATA, false)

        // -> Textures
        texture = GlImageTexture().apply {
            setBehave(
                    GLES20.GL_LINEAR,
                    GLES20.GL_CLAMP_TO_EDGE
            )
        }

        // Runs only after texture is assigned, since loadTexture writes texture.bitmap.
        loadTexture()
        // -> Programs
        programLayerDraw = GlProgramShapeDraw()

        // Returning true lets GlLayer mark setup as done, so it is not repeated until GlLayer
        // flags it again.
        return true
    }

    @WorkerThread
    override fun onDrawLayer(requested: Requested) {
        val fitRect = transformSettings.obtainFitRect(requested.transformation)
        val clipRegion = requested.region

        scissor.set(fitRect, clipRegion).enable()
        val textureDestinationRect = getTextureDestinationRect(fitRect)
        textureDestinationRect.getEdges(backgroundTexturePosData)
        textureDestinationRect.recycle()
        fitRect.recycle()

        // original texture position in preview context
        Transformation.obtain().apply {
            requested.transformation
            mapPoints(backgroundTexturePosData)
            recycle()
        }

        // layerPosData holds the normalized vertex position of the shape
        System.arraycopy(backgroundTexturePosData, 0, layerPosData, 0, 8)
        // The copy has to be taken first, because both normalizations work in place: one turns the
        // shared corners into texture coordinates and the other into vertex coordinates, both
        // relative to clipRegion.
        GlShape.normalizeToTextureCords(backgroundTexturePosData, clipRegion)
        GlShape.normalizeToVertexCords(layerPosData, clipRegion)

        layerShape.updateVerticesData(
                layerPosData,
                texturePosData,
                backgroundTexturePosData
        )

        layerShape
                .enable(programLayerDraw)

        programLayerDraw.setUniformImage(texture)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        layerShape.disable()
        scissor.disable()
    }

    override fun render() {
        super.render()
    }
    init {
        transformSettings =
                stateHandler.getStateModel(TransformSettings::class.java)
        // With willDrawUi false, render() skips postInvalidateUi and only marks the preview dirty.
        willDrawUi = false
    }

    override fun setImageRect(rect: Rect) {
        imageRect.set(rect)
        imageRectF.set(rect)
    }

}
