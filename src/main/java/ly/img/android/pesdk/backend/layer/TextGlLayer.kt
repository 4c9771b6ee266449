/*
 * Renders a text sticker as an OpenGL layer: text is laid out by a TextInBoundsDrawer, rasterized
 * into a GlCanvasTexture, and drawn with a sticker shader program. Settings changes arrive through
 * onStateChangeEvent; placement changes only re-render, while content changes go through
 * refreshTexture, which re-lays out the text, pushes the layout to the drawer's worker copy and
 * calls loadBitmapCache, which runs loadPictureCacheTask. isCacheLoading and wantRefresh link the
 * main thread and the worker: a refresh asked for during a running load waits until
 * afterTextureUpdated runs. Preview frames reuse the cached texture, while other frames draw the
 * text straight into a tile-sized texture on each call. Touch gestures move, scale, rotate (with
 * snapping) or widen the box, and the results are written back into settings.
 */
package ly.img.android.pesdk.backend.layer

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.opengl.GLES20

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

import ly.img.android.opengl.canvas.GlLayerRect
import ly.img.android.opengl.textures.GlCanvasTexture
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.layer.base.GlLayerBase
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RecyclerMark
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.config.TextStickerConfig
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.SnappingHelper
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.EventListenerInterface
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.opengl.programs.GlProgramStickerDraw
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.backend.text.TextInBoundsDrawer
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.ui.layer.AdjustableBoundingBoxUIElement
import ly.img.android.pesdk.ui.layer.EdgeUIElement
import ly.img.android.pesdk.utils.MathUtils
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TransformedMotionEvent
import ly.img.android.pesdk.utils.TransformedVector
import ly.img.android.pesdk.utils.clamp
import ly.img.android.pesdk.utils.orthogonalDistanceTo

/**
 * The layer registers itself as a settings callback only between onAttachedToUI and
 * onDetachedFromUI, so onStateChangeEvent fires only during that span.
 */
@SuppressLint("ViewConstructor")
open class TextGlLayer(stateHandler: StateHandler, private val settings: TextLayerSettings) : AbstractSpriteLayer(stateHandler, settings), EventListenerInterface {

    /**
     * @see TextLayerSettings.getStickerConfig
     */
    @get:MainThread
    private val config: TextStickerConfig
        get() = settings.stickerConfig

    /**
     * Both state models are looked up on first use, so reading them before the state handler can
     * supply them is the first point where a lookup fails.
     */
    private val transformSettings: TransformSettings by lazy { this@TextGlLayer.stateHandler.getStateModel(TransformSettings::class.java) }
    private val loadState: LoadState by lazy { this@TextGlLayer.stateHandler.getStateModel(LoadState::class.java) }
    /**
     * The identity hash gives each layer instance its own render task name.
     */
    private val renderTaskID: String = "TextRenderer${System.identityHashCode(this)}"

    /**
     * Volatile because the main thread and the cache worker both read and write it; it is true
     * from refreshTexture until the cache task's finally block, or until glSetup or onRebound
     * clear it.
     */
    @Volatile
    internal var isCacheLoading = false

    /**
     * Set at the end of init(); until then glSetup returns false and refreshTexture returns
     * immediately.
     */
    private var isInitialInfoLoaded = false

    /**
     * Set once the cache task has rendered; preview drawing in onDrawLayer is skipped while false,
     * and a failed texture upload clears it again.
     */
    internal var isInitialTextureRendered = false

    /**
     * Scratch vector that turns gesture results into relative values for settings.
     */
    private var formatPos = TransformedVector()
    /**
     * Snapshot of the sprite at the gesture checkpoint; moves are applied relative to it.
     */
    private var startPos = TransformedVector()
    /**
     * Holds the adjust handle's screen position and the starting width while the box width is
     * dragged.
     */
    private var startAdjustWidth = TransformedVector()

    /**
     * Volatile because the worker path in afterTextureUpdated reads it; it marks a refresh that
     * was deferred while a cache load was running.
     */
    @Volatile
    private var wantRefresh = false
    /**
     * These gesture mode flags and the pivot point are decided at a checkpoint and reused for
     * every following move event.
     */
    private var isMotionWithFixedCenterPoint = false
    private var isMotionToAdjustBoundingBox = false
    private var startFixedCenterPointX = 0f
    private var startFixedCenterPointY = 0f

    private var imageDataIsInvalid = true
    /**
     * The update lambda reads loadState.sourceSize and clears imageDataIsInvalid; the first lambda
     * is true while that flag is set or the stored size is zero, so setImageRect can force a fresh
     * read by setting the flag.
     */
    private val imageSizeReference: SingletonReference<ImageSize> = SingletonReference({
        imageDataIsInvalid || it.isZero
    }, updateMethod = {
        imageDataIsInvalid = false
        loadState.sourceSize
    })
    private val imageSize: ImageSize
        get() = imageSizeReference.value

    /**
     * Clamped texture size that loadPictureCacheTask renders at; written on the main thread just
     * before the task runs.
     */
    internal var neededCacheSize = intArrayOf(0, 0)
    /**
     * Last size accepted by loadBitmapCache; zeros mean reset and force the next load through
     * regardless of CACHE_THRESHOLD.
     */
    private var lastRequestedCacheSize = intArrayOf(0, 0)

    /**
     * Main-thread layout state; worker code must use workerSafe, which only sees changes after
     * pushStateToWorker.
     */
    internal val textDrawer: TextInBoundsDrawer = TextInBoundsDrawer()
    private val backgroundPaint = Paint()
    /**
     * True only when ALLOW_SYSTEM_EMOJI is set and the current text contains emoji; recomputed in
     * init and when the text changes.
     */
    private var renderEmoji = false

    private val boundingBoxUIElement = AdjustableBoundingBoxUIElement()

    /**
     * The companion values are read once here, so changing them later only affects layers
     * constructed afterwards.
     */
    private val snappingHelper: SnappingHelper = SnappingHelper(
            SNAP_RANGE_IN_DP,
            SNAP_PADDING_LEFT,
            SNAP_PADDING_TOP,
            SNAP_PADDING_RIGHT,
            SNAP_PADDING_BOTTOM,
            SNAP_TO_HORIZONTAL_CENTER,
            SNAP_TO_VERTICAL_CENTER,
            SORTED_ROTATION_SNAP_POINTS,
            stateHandler)


    /**
     * One texture serves both the preview cache and the per-tile export render; linear filtering
     * smooths the scaling of the cache in preview.
     */
    internal val glTexture: GlCanvasTexture by GlLayerBase.SetupInit {
        GlCanvasTexture().also { it.setBehave(GLES20.GL_LINEAR) }
    }

    private val glLayerRect: GlLayerRect by GlLayerBase.SetupInit {
        GlLayerRect()
    }
    private val glProgramSticker: GlProgramStickerDraw by GlLayerBase.SetupInit {
        GlProgramStickerDraw()
    }

    /**
     * Maps sprite-local coordinates, centered on the origin, into source image space: a local
     * point is mirrored about the sprite center when flipped, rotated about that center, and moved
     * to the sprite position. The caller must recycle the matrix.
     */
    @AnyThread
    open fun obtainSpriteMatrix(): Transformation = Transformation.obtain().also { matrix ->
        val vector = obtainSpriteVector()
        matrix.postTranslate(vector.sourcePositionX, vector.sourcePositionY)

        if (settings.isHorizontalFlipped) {
            matrix.postScale(-1f, 1f, vector.sourcePositionX, vector.sourcePositionY)
        }

        matrix.postRotate(vector.sourceRotation, vector.sourcePositionX, vector.sourcePositionY)

        vector.recycle()
    }

    /**
     * @return A MultiRect with the size of the texture in the screen transformation space transformed by [imageToScreenUITransformation]
     */
    @AnyThread
    open fun obtainSpriteScreenBounds(withRotation: Boolean = true): MultiRect {
        // Same local rect as obtainSpriteDestinationRect but scaled by destinationHeight, so it is
        // in screen units, then placed, flipped and optionally rotated onto the screen. Example:
        // real bounds 2000x1000 and line height 1000 give padding 200 per side (textPadding is
        // lineHeight/5), so 2400x1400; a destinationHeight of 50 scales by 0.05 to 120x70,
        // centered on the origin before mapping.
        val vector = obtainSpriteVector(imageToScreenUITransformation)

        val rect = obtainRealBounds()
        val scale = vector.destinationHeight / 1000f

        // Shifts by half of the right and bottom extent so the text bounds sit around the origin,
        // which is the pivot used by the sprite matrices.
        rect.offset(-rect.right / 2f, -rect.bottom / 2f)
        rect.addMargin(textPadding)
        rect.scaleSize(scale)

        // Re-centers after scaling so the translation below places the rect's center exactly on
        // the sprite position.
        rect.offset(-rect.centerX(), -rect.centerY())
        Transformation.obtain().apply {
            postTranslate(vector.destinationPositionX, vector.destinationPositionY)
            if (settings.isHorizontalFlipped) {
                postScale(-1f, 1f, vector.destinationPositionX, vector.destinationPositionY)
            }

            // Without rotation the result is the box aligned to the screen axes; onDrawUI asks for
            // both forms for the snapping guides.
            if (withRotation) {
                postRotate(vector.destinationRotation, vector.destinationPositionX, vector.destinationPositionY)
            }

            mapRect(rect)
            recycle()
        }

        vector.recycle()
        return rect
    }

    /**
     * @return A MultiRect with the size of the texture in the texture space scaled relative to source size of the texture.
     * @see obtainRealBounds
     */
    @AnyThread
    open fun obtainSpriteDestinationRect(transformation: Transformation): MultiRect {
        // Returns the text bounds plus padding in source image units, centered on the origin, to
        // be combined with obtainSpriteMatrix; drawer coordinates are scaled by sourceHeight/1000,
        // so the text height maps to 1000 drawer units. The caller must recycle the rect.
        val vector = obtainSpriteVector(transformation)

        val rect = obtainRealBounds()
        val scale = vector.sourceHeight / 1000f

        rect.offset(-rect.right / 2f, -rect.bottom / 2f)
        rect.addMargin(textPadding)
        rect.scaleSize(scale)

        vector.recycle()
        return rect
    }

    /**
     * The UI thread reads the main drawer, other threads the worker copy, so layout reads never
     * cross threads; the caller owns the returned rect.
     */
    private fun obtainRealBounds(): MultiRect = if (ThreadUtils.thisIsUiThread()) {
        textDrawer.getRealBounds(MultiRect.obtain())
    } else {
        textDrawer.workerSafe.getRealBounds(MultiRect.obtain())
    }

    /**
     * @return the size of the texture in the texture space
     */
    open fun obtainSpriteVector(transformation: Transformation? = null): TransformedVector = TransformedVector.obtain().apply {
        // Source values come from the relative settings resolved against the image size;
        // destination values follow the given transformation. The caller must recycle the vector.
        updateTransformation(transformation, imageSize.width, imageSize.height)
        setRelativeSource(
                settings.spriteX,
                settings.spriteY,
                settings.stickerWidth,
                settings.stickerTextSize,
                settings.stickerRotation
        )
    }

    @MainThread
    override fun doRespondOnClick(event: TransformedMotionEvent): Boolean = RecyclerMark.with {
        // The sprite rect is grown by uiDensity * 10 in its own units before the combined sprite
        // and screen matrix maps it, so touches slightly outside the text still hit.
        val spriteRect = obtainSpriteDestinationRect(imageToScreenUITransformation)
        spriteRect.addMargin(uiDensity * 10)
        // mark() registers the object with the enclosing RecyclerMark scope, which handles its
        // recycling when the block ends.
        spriteRect.mark()

        val spriteMatrix = obtainSpriteMatrix()
        spriteMatrix.postConcat(imageToScreenUITransformation)
        spriteMatrix.mark()

        event.isPositionHitting(0, spriteRect, spriteMatrix)
    }

    /**
     * Kept as an alias so existing callers keep working.
     */
    @Deprecated("Use doRespondOnClick instead.", ReplaceWith("doRespondOnClick"))
    @MainThread
    open fun isInBitmap(event: TransformedMotionEvent): Boolean = doRespondOnClick(event)

    @AnyThread
    override fun isRelativeToCrop(): Boolean = false

    /**
     * Renders the text onto the [canvas] which is the [glTexture]
     * Subclasses may wish to override this function to change the rendering behaviour.
     */
    @WorkerThread
    @Synchronized
    open fun drawText(canvas: Canvas, config: TextStickerConfig, workerSafe: TextInBoundsDrawer.WorkerSafe) {
        // Synchronized because the cache worker and the export path in onDrawLayer can both call
        // this, and it mutates the shared backgroundPaint and the worker paint.
        val paint = workerSafe.paint
        backgroundPaint.color = config.backgroundColor

        val rect = workerSafe.obtainRealRectWithBounds()

        canvas.save()
        try {
            // Moves the real rect's top-left to the canvas origin, so callers only need to scale
            // or map from a rect starting at zero.
            canvas.translate(-rect.left, -rect.top)
            canvas.drawRect(rect, backgroundPaint)

            // Emoji renderer
            if (renderEmoji) {
                // The emoji pass renders at a quarter size: a 800x200 rect gives a 200x50 bitmap
                // that is stretched back with emojiImagePaint.
                val downscaleFactor = 4f

                val bitmap = Bitmap.createBitmap((rect.width / downscaleFactor).roundToInt(),
                        (rect.height / downscaleFactor).roundToInt(), Bitmap.Config.ARGB_8888)
                val emojiCanvas = Canvas(bitmap)

                emojiCanvas.save()
                emojiCanvas.scale(1f / downscaleFactor, 1f / downscaleFactor)
                emojiCanvas.translate(-rect.left, -rect.top)
                paint.color = Color.WHITE
                // Emoji mode is drawn in white; the following pass erases the glyph shapes again
                // so only emoji pixels remain.
                workerSafe.draw(emojiCanvas, emojifyMode = true)

                // DST_OUT with a fill and stroke of 2 * downscaleFactor (8 units, 2 bitmap pixels
                // after the 1/4 scale) cuts the plain glyphs out slightly wider than they were
                // drawn.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                paint.style = Paint.Style.FILL_AND_STROKE
                paint.strokeWidth = 2 * downscaleFactor
                workerSafe.draw(emojiCanvas, emojifyMode = false)
                // Paint style and xfermode are restored because the same paint is used for the
                // final text draw below.
                paint.style = Paint.Style.FILL
                paint.xfermode = null
                emojiCanvas.restore()

                // The emoji bitmap goes under the regular text, which is drawn on top with the
                // config color.
                canvas.drawBitmap(bitmap, null, rect, emojiImagePaint)
            }

            rect.recycle()

            paint.color = config.color
            workerSafe.draw(canvas, false)
        } finally {
            // Restored in finally so the translate is undone even if drawing throws, keeping the
            // caller's canvas matrix intact.
            canvas.restore()
        }
    }

    /**
     * Uses the sprite rect from obtainSpriteDestinationRect as the texture size. When neither sync
     * nor GL setup allows a load, or on a headless renderer, it only clears isCacheLoading, so a
     * later refreshTexture is not deferred forever.
     */
    @MainThread
    open fun loadBitmapCache(sync: Boolean = false) {
        when {
            (sync || isSetupDone()) && !isHeadlessRenderer -> {
                val rect = obtainSpriteDestinationRect(imageToScreenUITransformation)
                loadBitmapCache(rect.width.roundToInt(), rect.height.roundToInt(), sync)
                rect.recycle()
            }
            else -> isCacheLoading = false
        }
    }

    /**
     * Sizes are clamped to 128..2048, and a reload happens only when the cache was reset or either
     * side differs from the last size by more than CACHE_THRESHOLD. Example: last width 512,
     * request 600 gives a difference of 88, so no reload and isCacheLoading is cleared; request
     * 700 gives 188, so the cache reloads at 700.
     */
    @SuppressLint("WrongThread")
    @MainThread
    open fun loadBitmapCache(width: Int, height: Int, sync: Boolean = false) {
        when {
            (sync || isSetupDone()) && !isHeadlessRenderer -> {
                val currentWidth = width.clamp(MINIMUM_TEXTURE_SIZE, MAXIMUM_TEXTURE_SIZE)
                val currentHeight = height.clamp(MINIMUM_TEXTURE_SIZE, MAXIMUM_TEXTURE_SIZE)

                // The cache is only reloaded if it was reset or the size changed by more than CACHE_THRESHOLD.
                val notFilledUp = lastRequestedCacheSize[0] == 0 || lastRequestedCacheSize[1] == 0
                // The unclamped request is compared against the stored clamped size.
                val largeChangedWidth = abs(width - lastRequestedCacheSize[0]) > CACHE_THRESHOLD
                val largeChangedHeight = abs(height - lastRequestedCacheSize[1]) > CACHE_THRESHOLD

                if (notFilledUp || largeChangedWidth || largeChangedHeight) {
                    lastRequestedCacheSize[0] = currentWidth
                    lastRequestedCacheSize[1] = currentHeight
                    neededCacheSize[0] = currentWidth
                    neededCacheSize[1] = currentHeight

                    // sync runs the task inline on the calling thread; invoke() hands it off
                    // instead of running it here.
                    if (sync) {
                        loadPictureCacheTask.run()
                    } else {
                        loadPictureCacheTask.invoke()
                    }
                } else {
                    isCacheLoading = false
                }
            }
        }
    }

    /**
     * Syncs the bounding box handles with the sprite: position and rotation in source units, the
     * screen transformation as the world mapping, and the padded text size from
     * obtainSpriteDestinationRect.
     */
    private fun updateUIElements() {
        obtainSpriteDestinationRect(imageToScreenUITransformation)

        TransformedVector.obtain().apply {
            updateTransformation(imageToScreenUITransformation, imageSize.width, imageSize.height)
            setRelativeSource(settings.spriteX, settings.spriteY, settings.stickerWidth, settings.stickerTextSize, settings.stickerRotation)

            val bounds = MultiRect.obtain()

            // The element maps its source-space position to the screen through this
            // transformation, which getTouchedElement and draw depend on.
            boundingBoxUIElement.worldTransformation = imageToScreenUITransformation
            boundingBoxUIElement.setPos(sourcePositionX, sourcePositionY)
            boundingBoxUIElement.setRotation(sourceRotation)
            bounds.recycle()

            val spriteDestinationRect = obtainSpriteDestinationRect(imageToScreenUITransformation)
            boundingBoxUIElement.setSize(
                    spriteDestinationRect.width(),
                    spriteDestinationRect.height()
            )

            spriteDestinationRect.recycle()
            recycle()
        }
    }

    /**
     * Order matters: the paint must carry the typeface and alignment before setText lays out, the
     * width must be settled before pushStateToWorker, and the worker copy must be current before
     * any cache task reads it.
     */
    @MainThread
    private fun init() {
        // Shortcut to get some important values
        val config = settings.stickerConfig
        val textToDraw = config.text

        textDrawer.apply {
            paint.apply {
                typeface = config.typeface
                textAlign = config.align
            }

            setText(textToDraw, false, paint)
            renderEmoji = ALLOW_SYSTEM_EMOJI && TextInBoundsDrawer.textContainsEmoji(textToDraw)

        }

        // A new sticker is centered and fitted; a stored one keeps its width and only derives the
        // drawer width from it.
        if (!settings.hasInitialPosition()) {
            setInitialPosition()
        } else {
            updateDrawerWidth()
        }
        textDrawer.pushStateToWorker()
        refreshTexture()
        // From here on glSetup succeeds and refreshTexture no longer returns early.
        isInitialInfoLoaded = true

        render()
    }

    /**
     * Renders the text cache synchronously once the GL setup is done.
     */
    @WorkerThread
    override fun afterGlSetupDone() {
        // sync=true skips the isCacheLoading deferral and runs the cache task inline, so the first
        // frame after setup has a texture.
        refreshTexture(true)
    }

    @WorkerThread
    override fun glSetup(): Boolean {
        // Returning false keeps the layer from being set up before init() has laid out the text.
        if (!isInitialInfoLoaded) return false

        isCacheLoading = false
        // Clearing the last requested size makes the next loadBitmapCache reload regardless of the
        // threshold.
        lastRequestedCacheSize[0] = 0
        lastRequestedCacheSize[1] = 0

        return true
    }

    @MainThread
    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        settings.addCallback(this@TextGlLayer)
    }

    @MainThread
    override fun onDetachedFromUI(stateHandler: StateHandler) {
        super.onDetachedFromUI(stateHandler)
        settings.removeCallback(this@TextGlLayer)
    }

    /**
     * Preview frames draw the cached texture as a quad placed by the sprite matrix and then ask
     * the main thread to check the cache size. Other frames re-render the text directly into a
     * texture the size of the requested tile.
     */
    @WorkerThread
    override fun onDrawLayer(requested: Requested) = RecyclerMark.with {
        val isPreview = requested.isPreviewMode && !isHeadlessRenderer
        val tileRect = requested.region

        val spriteDestinationRect = obtainSpriteDestinationRect(requested.transformation).mark()

        when {
            // Nothing is drawn in preview until the cache task has rendered once, which avoids
            // showing an empty or stale texture.
            isPreview && !isInitialTextureRendered -> {
                // Don't render yet
            }
            else -> {

                val destRect = transformSettings.obtainFitRect(requested.transformation).mark()


                val textSpritePositionO = obtainSpriteMatrix().mark()
                textSpritePositionO.postConcat(requested.transformation)

                if (isPreview) {
                    glLayerRect.setShape(spriteDestinationRect, textSpritePositionO, tileRect)
                    glLayerRect.setBackgroundTexture(spriteDestinationRect, textSpritePositionO, destRect)
                    // loadBitmapCache is main-thread only, so the size check is posted; it reloads
                    // only when the size moved by more than CACHE_THRESHOLD.
                    requestCacheReloading.invoke()
                } else {
                    val textDrawer = textDrawer.workerSafe.update()

                    glLayerRect.setShape(tileRect, null, tileRect)
                    glLayerRect.setBackgroundTexture(tileRect, null, destRect)

                    // Eight floats, four corner x/y pairs; getEdges overwrites both arrays.
                    val canvasCords = floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f)
                    val destCords = floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f)

                    val canvasMatrix = Transformation.obtainIn(this as RecyclerMark)

                    val textRect = textDrawer.obtainRealRectWithBounds().mark()

                    // Move the text rect to the origin
                    textRect.offset(-textRect.left, -textRect.top)

                    textRect.getEdges(canvasCords)
                    spriteDestinationRect.getEdges(destCords)

                    // Maps the text rect's corners onto the sprite rect's corners, then applies
                    // sprite placement and the requested transformation, then shifts by the tile
                    // origin so the tile's top-left becomes texture pixel (0, 0).
                    canvasMatrix.setToCordsMapping(canvasCords, destCords)
                    canvasMatrix.postConcat(textSpritePositionO)
                    canvasMatrix.postTranslate(-tileRect.left, -tileRect.top)
                    // A tile no larger than 1x1 skips the text render and keeps whatever the
                    // texture already holds.
                    if (tileRect.width > 1 || tileRect.height > 1) {
                        glTexture.setSize(tileRect.width.roundToInt(), tileRect.height.roundToInt())
                        glTexture.lockCanvas()?.also { canvas ->
                            try {
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                                canvas.setMatrix(canvasMatrix)

                                drawText(canvas, settings.stickerConfig, textDrawer)
                            } finally {
                                glTexture.unlock()
                            }
                        } ?: run {
                            // The canvas could not be locked, so the layer is incomplete.
                            flagAsIncomplete()
                            // Leaves the whole block, so the layer is not drawn with a texture
                            // that was never filled.
                            return@with
                        }

                    }
                }

                // Normalizes the fit rect to the tile for the shader's outside range. Example:
                // tile 1000x500 and fit rect centered at (500, 250) with size 800x400 give offset
                // 0.5/0.5, size 0.8/0.8 and aspect 2.
                val destOffsetNormX = destRect.centerX() / tileRect.width
                val destOffsetNormY = destRect.centerY() / tileRect.height
                val destSizeNormRatio = tileRect.width / tileRect.height
                val destSizeNormX = destRect.width / tileRect.width
                val destSizeNormY = destRect.height / tileRect.height

                if (glTexture.updateTexture()) {
                    glProgramSticker.setProgramConfig(glTexture.isExternalTexture)

                    glLayerRect.enable(glProgramSticker)
                    glProgramSticker.setUniformImage(glTexture)
                    glProgramSticker.androidColorMatrix = settings.colorMatrix
                    glProgramSticker.setUniformOutsideLineColor(OUTSIDE_COLOR_RGBA)
                    glProgramSticker.setUniformOutsideLineAspect(destSizeNormRatio)
                    glProgramSticker.setUniformOutsideRangeRect(destOffsetNormX, destOffsetNormY, destSizeNormX, destSizeNormY)
                    glLayerRect.draw()
                    glLayerRect.disable()
                } else {
                    // Clearing isInitialTextureRendered makes preview wait for a fresh cache
                    // render instead of drawing a texture that failed to upload.
                    flagAsIncomplete()
                    isInitialTextureRendered = false
                }
            }
        }
    }

    /**
     * While a load runs, a non-sync call only sets wantRefresh, which afterTextureUpdated picks up
     * once. Otherwise the cache size is reset, the text is re-laid out if text or typeface
     * changed, the drawer width is refitted or derived, the layout is pushed to the worker copy,
     * and the cache is reloaded.
     */
    open fun refreshTexture(sync: Boolean = false) {
        if (!isInitialInfoLoaded) return
        if (isCacheLoading && !sync) {
            wantRefresh = true
        } else {
            isCacheLoading = true
            lastRequestedCacheSize[0] = 0
            lastRequestedCacheSize[1] = 0

            val paint = textDrawer.paint

            val typefaceAreEqual = paint.typeface == config.typeface
            val textAreEqual = textDrawer.text == config.text
            if (!textAreEqual) {
                // renderEmoji is recomputed only on a text change, because the emoji check depends
                // on the text alone.
                renderEmoji = ALLOW_SYSTEM_EMOJI && TextInBoundsDrawer.textContainsEmoji(config.text)
            }
            paint.textAlign = config.align

            if (typefaceAreEqual && textAreEqual) {
                // A negative width means that no width is set yet.
                if (settings.stickerWidth < 0) {
                    setFitSize()
                } else {
                    updateDrawerWidth()
                }
            } else {
                paint.typeface = config.typeface
                // With auto fit enabled a text or typeface change refits the box width; otherwise
                // the stored width stays and the new text wraps inside it.
                textDrawer.invalidate(BOUNDING_BOX_WIDTH_AUTO_FIT)
                textDrawer.setText(config.text, BOUNDING_BOX_WIDTH_AUTO_FIT)

                if (BOUNDING_BOX_WIDTH_AUTO_FIT) {
                    setFitSize()
                } else {
                    updateDrawerWidth()
                }
            }
            textDrawer.pushStateToWorker()

            loadBitmapCache(sync)
            render()
        }
    }

    /**
     * Updates the width of the text drawer from the size ratio of the sprite.
     */
    @MainThread
    fun updateDrawerWidth() {
        // Converts the sprite width into drawer units. Example: sourceWidth 600 and sourceHeight
        // 50 give 600 * 1000 / 50 = 12000.
        val vector = obtainSpriteVector(imageToScreenUITransformation)
        textDrawer.setWidth((vector.sourceWidth * 1000f / vector.sourceHeight).roundToInt())
        vector.recycle()
    }

    @MainThread
    fun setFitSize() {
        val vector = obtainSpriteVector(imageToScreenUITransformation)
        formatPos.updateTransformation(imageToScreenUITransformation, imageSize.width, imageSize.height)

        // Compute the destination rect
        val destRect = showState.obtainVisibleImageRegion()

        val scale = vector.sourceHeight / 1000f
        formatPos.sourceRadius = textDrawer.resetBoundsToFitSize((destRect.width / scale).roundToInt()) * scale

        destRect.recycle()
        settings.stickerWidth = formatPos.relativeSourceRadiusShortSide
        vector.recycle()
    }

    @OnEvent("TransformSettings.HORIZONTAL_FLIP")
    fun onFlipImage(transformSettings: TransformSettings) {
        if (transformSettings.isHorizontalFlipped != settings.isHorizontalFlipped) {
            settings.flipHorizontal()
        }
    }

    @MainThread
    @OnEvent("EditorShowState.TRANSFORMATION")
    override fun onWorldTransformationChanged(showState: EditorShowState) {
        super.onWorldTransformationChanged(showState)
    }

    @MainThread
    override fun setImageRect(rect: Rect) {
        imageToScreenUITransformation = showState.obtainWorldTransformation()
        imageDataIsInvalid = true
        init()
    }

    @MainThread
    open fun setInitialPosition() = RecyclerMark.with {
        val spriteVector = obtainSpriteVector(imageToScreenUITransformation).mark()
        val visibleImageRegion = showState.obtainVisibleImageRegion().mark()

        spriteVector.setDestination(visibleImageRegion.centerX(), visibleImageRegion.centerY(), min(visibleImageRegion.width, visibleImageRegion.height) * .75f, min(visibleImageRegion.width, visibleImageRegion.height) * .05f, 0f)
        settings.setPosition(spriteVector.relativeSourcePositionX, spriteVector.relativeSourcePositionY, spriteVector.sourceRotation, spriteVector.relativeSourceHeightShortSide, spriteVector.relativeSourceWidthShortSide)

        if (transformSettings.isHorizontalFlipped != settings.isHorizontalFlipped) {
            settings.flipHorizontal()
        }

        setFitSize()
    }

    @MainThread
    override fun onMotionEvent(event: TransformedMotionEvent) = RecyclerMark.with {
        if (isMovable) {
            updateUIElements()

            startPos.updateTransformation(
                    imageToScreenUITransformation,
                    imageSize.width,
                    imageSize.height
            )
            formatPos.updateTransformation(
                    imageToScreenUITransformation,
                    imageSize.width,
                    imageSize.height
            )
            startAdjustWidth.updateTransformation(
                    imageToScreenUITransformation,
                    imageSize.width,
                    imageSize.height
            )

            val stickerScreenBounds = obtainSpriteScreenBounds().mark()
            val visibleImageRegion = showState.getVisibleImageRegion(
                    imageToScreenUITransformation,
                    MultiRect.obtainIn(this as RecyclerMark)
            )

            if (event.isCheckpoint()) {
                startPos.setRelativeSource(
                        settings.spriteX,
                        settings.spriteY,
                        settings.stickerWidth,
                        settings.stickerTextSize,
                        settings.stickerRotation
                )

                val ui = boundingBoxUIElement.getTouchedElement(event.screenEvent.getPosition(0))

                // Touching the adjust handle starts a width drag; touching the adjust handle or
                // any edge element also fixes the gesture pivot at the sprite center.
                isMotionToAdjustBoundingBox =
                        ui?.id == AdjustableBoundingBoxUIElement.ELEMENT_ADJUST
                // Kotlin groups this as (ui != null && isMotionToAdjustBoundingBox) || ui is
                // EdgeUIElement.
                isMotionWithFixedCenterPoint =
                        ui != null && isMotionToAdjustBoundingBox || ui is EdgeUIElement

                if (isMotionToAdjustBoundingBox) {
                    boundingBoxUIElement.obtainLocalToWorldTransformedVector().apply {
                        // Stores the handle's screen position and the current width as the
                        // reference for the orthogonal distance measured on each move.
                        setSource(ui!!.worldX, ui.worldY)
                        startAdjustWidth.setDestination(
                                destinationPositionX,
                                destinationPositionY
                        )
                        recycle()
                    }

                    startAdjustWidth.setRelativeSourceRadiusShortSide(settings.stickerWidth)
                }

                if (isMotionWithFixedCenterPoint) {
                    startFixedCenterPointX = startPos.destinationPositionX
                    startFixedCenterPointY = startPos.destinationPositionY
                    // Pinning the screen event's center point makes scale and rotation pivot
                    // around the sprite center rather than between the fingers.
                    event.screenEvent.setFixedCenterPoint(startFixedCenterPointX, startFixedCenterPointY)
                }

                val diff = event.screenEvent.obtainTransformDifference().mark()
                val radius = diff.distance

                // To allow sticky snapping
                startPos.setDestination(
                        snappingHelper.mapXToSnapSystem(startPos.destinationPositionX, visibleImageRegion, stickerScreenBounds),
                        snappingHelper.mapYToSnapSystem(startPos.destinationPositionY, visibleImageRegion, stickerScreenBounds),
                        rotation = snappingHelper.mapRotationToSnapSystem(startPos.destinationRotation, radius)
                )
                snappingHelper.reset()
            } else if (event.isRelease()) {
                snappingHelper.reset()
            } else {
                if (isMotionWithFixedCenterPoint) {
                    event.screenEvent.setFixedCenterPoint(startFixedCenterPointX, startFixedCenterPointY)
                }

                if (isMotionToAdjustBoundingBox) {
                    val diff = event.screenEvent.obtainTransformDifference()
                    // The drag distance counts twice because the box grows on both sides of its
                    // center. Example: start width 300 and a distance of 40 give 380.
                    val widthToAdjust = orthogonalDistanceTo(diff, startAdjustWidth.destinationPositionX, startAdjustWidth.destinationPositionY) * 2f + startAdjustWidth.destinationRadius
                    val maxPossibleWidth = textDrawer.lineHeight * startPos.sourceHeight / 1000f

                    // butMin keeps the width no smaller than maxPossibleWidth, the line height
                    // scaled by sourceHeight/1000.
                    formatPos.setDestinationRadius(widthToAdjust.butMin(maxPossibleWidth))
                    settings.stickerWidth = formatPos.relativeSourceRadiusShortSide
                    diff.recycle()

                    // Applies the new width to the text drawer.
                    updateDrawerWidth()
                } else {
                    // Each move starts again from the checkpoint state plus the total difference,
                    // so errors do not add up across events.
                    formatPos.setDestination(
                            startPos.destinationPositionX,
                            startPos.destinationPositionY,
                            startPos.destinationWidth,
                            startPos.destinationHeight,
                            startPos.destinationRotation
                    )

                    val diff = event.screenEvent.obtainTransformDifference().mark()

                    formatPos.setDestinationPositionOffset(diff.xDiff, diff.yDiff)
                    formatPos.destinationWidth *= diff.scale
                    formatPos.destinationHeight *= diff.scale

                    // Rotation snapping gets the gesture distance and whether the gesture is
                    // multi-touch or pivots on the fixed center.
                    formatPos.setDestinationRotation(snappingHelper.mapRotationFromSnapSystem(
                            formatPos.destinationRotation + diff.angleDiff,
                            diff.distance,
                            event.pointerCount > 1 || isMotionWithFixedCenterPoint))

                    formatPos.setDestinationPosition(
                            snappingHelper.mapXFromSnapSystem(formatPos.destinationPositionX, visibleImageRegion, stickerScreenBounds),
                            snappingHelper.mapYFromSnapSystem(formatPos.destinationPositionY, visibleImageRegion, stickerScreenBounds)
                    )

                    // Only the sprite center is clamped into the visible region, so the text
                    // itself may still extend past its edge.
                    formatPos.setDestinationPosition(
                            MathUtils.clamp(
                                    formatPos.destinationPositionX,
                                    visibleImageRegion.left,
                                    visibleImageRegion.right
                            ),
                            MathUtils.clamp(
                                    formatPos.destinationPositionY,
                                    visibleImageRegion.top,
                                    visibleImageRegion.bottom
                            )
                    )

                    settings.setPosition(
                            formatPos.relativeSourcePositionX,
                            formatPos.relativeSourcePositionY,
                            formatPos.sourceRotation,
                            formatPos.relativeSourceHeightShortSide,
                            formatPos.relativeSourceWidthShortSide
                    )

                    // Shifts startPos by the offset the snapping helper reports, so the following
                    // moves continue from the snapped position.
                    if (snappingHelper.hasOffset()) {
                        startPos.setDestinationPositionOffset(
                                snappingHelper.appliedOffsetX,
                                snappingHelper.appliedOffsetY
                        )
                    }
                }
            }
            render()
        }
    }

    @MainThread
    override fun onDrawUI(canvas: Canvas): Unit = RecyclerMark.with {
        super.onDrawUI(canvas)

        if (settings.isInEditMode) {
            val snappingHelper = snappingHelper

            val stickerScreenBounds = obtainSpriteScreenBounds(false).mark()
            val stickerScreenBoundsRotated = obtainSpriteScreenBounds(true).mark()
            val spriteVector = obtainSpriteVector(imageToScreenUITransformation).mark()
            val visibleImageRegion = showState.obtainVisibleImageRegion().mark()

            snappingHelper.drawSnappingGuides(canvas, spriteVector,
                    stickerScreenBounds, stickerScreenBoundsRotated, visibleImageRegion)

            updateUIElements()
            boundingBoxUIElement.draw(canvas)
        }
    }

    override fun onStateChangeEvent(event: String) {
        // Events before GL setup are ignored; glSetup and afterGlSetupDone render the current
        // state anyway.
        if (!isSetupDone()) return
        // Placement, color filter and edit mode changes only re-render with the existing texture;
        // box, config and revert changes need new layout and a new cache.
        when (event) {
            "TextLayerSettings.SpriteLayer.PLACEMENT_INVALID",
            "TextLayerSettings.SpriteLayer.POSITION",
            "TextLayerSettings.SpriteLayer.COLOR_FILTER",
            "TextLayerSettings.EDIT_MODE" -> render()

            "TextLayerSettings.BOUNDING_BOX",
            "TextLayerSettings.CONFIG",
            "TextLayerSettings.STATE_REVERTED" -> refreshTexture()
        }
    }

    /**
     * Clearing the load flag and the last size makes the next preview pass reload the cache
     * without the threshold check.
     */
    override fun onRebound() {
        super.onRebound()
        isCacheLoading = false
        lastRequestedCacheSize[0] = 0
        lastRequestedCacheSize[1] = 0
        render()
    }

    /**
     * Renders the layer after the text texture was updated.
     */
    private val afterTextureUpdated: ThreadUtils.MainThreadRunnable = object : ThreadUtils.MainThreadRunnable() {
        // Runs on the main thread after each cache load; a deferred refresh is consumed here, and
        // the flag is cleared first so that refresh is not repeated.
        @MainThread
        override fun run() {
            render()
            if (wantRefresh) {
                wantRefresh = false
                refreshTexture()
            }
        }
    }

    /**
     * Reloads the bitmap cache on the main thread.
     */
    private val requestCacheReloading = object : ThreadUtils.MainThreadRunnable() {
        // Posted from the GL worker in onDrawLayer because loadBitmapCache must run on the main
        // thread.
        @MainThread
        override fun run() {
            loadBitmapCache()
        }
    }


    /**
     * This background task renders the shown text to a cache texture.
     */
    private val loadPictureCacheTaskLook = ReentrantLock()
    /**
     * The lock keeps an inline sync run and a scheduled run from drawing into glTexture at the
     * same time. System.identityHashCode(null) is 0, so the task name is renderTaskID followed by
     * 0.
     */
    private val loadPictureCacheTask: ThreadUtils.ReplaceThreadRunnable = object : ThreadUtils.ReplaceThreadRunnable(renderTaskID + System.identityHashCode(null)) {
        @WorkerThread
        override fun run() {
            loadPictureCacheTaskLook.withLock {
                try {
                    if (!isSetupDone()) return
                    val workerSafe = textDrawer.workerSafe.update()
                    val rendererSize = workerSafe.obtainRealRectWithBounds()

                    // Clamping to 1..2048 already guarantees both sides are at least 1.
                    val width = neededCacheSize[0].clamp(1, MAXIMUM_TEXTURE_SIZE)
                    val height = neededCacheSize[1].clamp(1, MAXIMUM_TEXTURE_SIZE)
                    if (width >= 1 && height >= 1) {
                        glTexture.setSize(width, height)

                        glTexture.lockCanvas()?.also { canvas ->
                            try {
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                                // Scales the canvas so the drawer's real rect fills the texture.
                                // Example: a 4000x1200 rect into an 800x240 texture gives 0.2 on
                                // both axes.
                                val scaleX = width / rendererSize.width
                                val scaleY = height / rendererSize.height
                                canvas.scale(scaleX, scaleY)
                                drawText(canvas, settings.stickerConfig, workerSafe)
                            } finally {
                                glTexture.unlock()
                            }
                        }
                        isInitialTextureRendered = true
                    }
                    rendererSize.recycle()
                } finally {
                    // In finally, so the loading flag is cleared and the main thread callback runs
                    // even after the early return or an exception.
                    isCacheLoading = false
                    afterTextureUpdated.invoke()
                }
            }
        }
    }

    /**
     * This background task loads the external font of the sticker config.
     */
    private val loadExternalFont = object : ThreadUtils.SequencedThreadRunnable("FontLoader_${System.identityHashCode(this)}${System.identityHashCode(null)}") {
        // Runs in sequence on a worker because font loading can block; afterwards refreshTexture
        // is posted to the main thread so layout picks up the loaded typeface.
        @WorkerThread
        override fun run() {
            settings.stickerConfig.loadExternalFont()
            object : ThreadUtils.MainThreadRunnable() {
                @MainThread
                override fun run() {
                    refreshTexture()
                }
            }.invoke()
        }
    }

    /**
     * This object will be used for [Canvas.drawBitmap] internal.
     */
    val emojiImagePaint: Paint = Paint().apply {
        // Bitmap filtering smooths the 4x upscale of the emoji bitmap drawn in drawText.
        isFilterBitmap = true
    }

    init {
        setWillDrawUi(true)

        // Font loading starts at construction, before init() runs, and its refreshTexture returns
        // early if the layer is not initialized yet.
        loadExternalFont.invoke()
    }

    companion object {
        /**
         * Size change in pixels below which the text cache is not reloaded.
         */
        private const val CACHE_THRESHOLD = 128

        /**
         * Maximum size of the text cache texture.
         */
        private const val MAXIMUM_TEXTURE_SIZE = 2048
        /**
         * Tying the minimum to the threshold keeps cache textures at least as large as the size
         * step that triggers a reload.
         */
        private const val MINIMUM_TEXTURE_SIZE = CACHE_THRESHOLD

        /**
         * Fits the bounding box width to the text when the text or typeface changes.
         */
        @JvmField
        var BOUNDING_BOX_WIDTH_AUTO_FIT = true

        /**
         * Color of the area outside the sticker range.
         */
        @JvmField
        var OUTSIDE_COLOR_RGBA = floatArrayOf(24 / 255f, 24 / 255f, 24 / 255f, 1f)

        /**
         * The snapping values below are read once into each layer's SnappingHelper when the layer
         * is constructed.
         */
        @JvmField
        var SNAP_RANGE_IN_DP = 10f

        @JvmField
        var SNAP_PADDING_TOP = 0.05f

        @JvmField
        var SNAP_PADDING_LEFT = 0.05f

        @JvmField
        var SNAP_PADDING_RIGHT = 0.05f

        @JvmField
        var SNAP_PADDING_BOTTOM = 0.05f

        @JvmField
        var SNAP_TO_VERTICAL_CENTER = true

        @JvmField
        var SNAP_TO_HORIZONTAL_CENTER = true

        /**
         * The rotation snap arrays are kept in ascending order and include 360 next to 0.
         */
        @JvmField
        var SORTED_ROTATION_SNAP_POINTS_90 = floatArrayOf(0f, 90f, 180f, 270f, 360f)

        @JvmField
        var SORTED_ROTATION_SNAP_POINTS_45 = floatArrayOf(0f, 45f, 90f, 135f, 180f, 225f, 270f, 315f, 360f)

        /**
         * Defaults to the 45-degree steps; assign another sorted array before creating layers to
         * change it.
         */
        @JvmField
        var SORTED_ROTATION_SNAP_POINTS = SORTED_ROTATION_SNAP_POINTS_45

        /**
         * Enables rendering of system emoji in text stickers.
         * The text is then additionally rendered downscaled into a bitmap, which takes longer.
         */
        @JvmField
        @Deprecated("It is highly recommended not to use this option because emoji are device specific, pixelated, and have a long render time.")
        var ALLOW_SYSTEM_EMOJI = false
    }


    /**
     * @property textPadding the padding around the text bounds, depending on the line height
     * @see obtainRealBounds
     */
    @get:MainThread
    private val textPadding: Float
        get() = textDrawer.lineHeight / 5f
}
