/*
 * Draws the current editor preview on screen. doOperation maps the stage rectangle back through
 * the inverted canvas transformation to find the visible image region. It then requests a source
 * texture for that region, at a sampling taken from the canvas scale, and draws it through one
 * shape program. While display updates are blocked it keeps drawing a frozen copy of the last
 * frame; otherwise it refreshes the color pipette preview and repositions the screen shape before
 * drawing. When the product has branding a logo is drawn on top, and renderToBuffer runs the same
 * drawing into an offscreen framebuffer texture.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.util.Base64
import ly.img.android.PESDK
import ly.img.android.opengl.GlRawBitmap
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RecyclerMark
import ly.img.android.pesdk.backend.model.state.ColorPipetteState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.operator.rox.models.Request
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.kotlin_extension.butMin
import kotlin.math.roundToInt

/**
 * Will display a render by ROX with default screen size.
 */
class RoxScreenOperation : RoxGlOperation() {
  private val screenShape by SetupInit { GlRect() }
  private val offscreenTexture by SetupInit { GlFrameBufferTexture() }
  private val shapeDrawProgram by SetupInit { GlProgramShapeDraw() }
  private val showState: EditorShowState by stateHandlerResolve()
  private val colorPipetteState: ColorPipetteState by stateHandlerResolve()

  init {
    canCache = false
  }

  /**
   * Holds the texture from the previous call, so a frozen copy can be taken from it on the first
   * frame where updates become blocked.
   */
  private var lastResult: GlTexture? = null
  /**
   * Non-null only while display updates are blocked; it is released and cleared in the first call
   * after they are unblocked.
   */
  private var lastUpdateCopy: GlFrameBufferTexture? = null

  override fun doOperation(requested: Requested): GlFrameBufferTexture? {
    // Each object obtained here is chained onto the mark through setAlsoRecyclable and last, so
    // the single mark.recycle() at the end returns all of them.
    val mark = RecyclerMark.obtain()
    val canvasTransformation = showState.obtainCanvasTransformation()
    mark.last.setAlsoRecyclable(canvasTransformation)
    mark.last = canvasTransformation

    // The stage rectangle is in screen pixels; mapping it with the inverted canvas matrix gives
    // the image region that is visible, and roundOut widens it to whole pixels so edge pixels are
    // not cut off.
    val screenRegion = MultiRect.obtainIn(mark, 0, 0, showState.stageWidth, showState.stageHeight)
    val invertedCanvasMatrix = canvasTransformation.obtainInvertedIn(mark)
    screenRegion.mapRectWith(invertedCanvasMatrix)
    screenRegion.roundOut()

    // Keep a copy of the last frame while display updates are blocked
    val previousResult = lastResult
    // The lastUpdateCopy == null test means the copy is taken only once per blocked period, not
    // every frame; if nothing has been rendered yet, no copy is made.
    if (showState.displayUpdatesBlocked && previousResult != null && lastUpdateCopy == null) {
      lastUpdateCopy = GlFrameBufferTexture().apply {
        setBehave(GLES20.GL_LINEAR)
        copyFrom(previousResult)
      }
    } else if (!showState.displayUpdatesBlocked) {
      lastUpdateCopy?.releaseGlContext()
      lastUpdateCopy = null
    }

    val generateSourceRequest = Request.generateSourceRequest(requested).apply {
      isPreviewMode = true
      setRegion(screenRegion)
      // Sampling is the inverse of the canvas scale, bounded with butMin(1f); for example, a scale
      // of 0.25 gives 4 before the bound is applied.
      sourceSampling = (1f / canvasTransformation.scale).butMin(1f)
    }

    var result = requestSourceAsTexture(generateSourceRequest)

    // The request can be recycled at once because the texture has already been produced.
    generateSourceRequest.recycle()

    // lastResult always stores the fresh render, but the frozen copy, when present, is what gets
    // drawn.
    lastResult = result
    result = lastUpdateCopy ?: result

    // While blocked, the shape keeps its previous viewport geometry, so the frozen frame stays
    // where it was.
    if (!showState.displayUpdatesBlocked) {
      updateMagnifierIfNeeded(result)
      screenShape.setShapeInViewport(screenRegion, canvasTransformation)

    }

    screenShape.enable(shapeDrawProgram)
    shapeDrawProgram.uniformImage = result
    screenShape.draw()
    screenShape.disable()

    if (showState.product.hasBranding()) {
      // The logo is drawn at a third of its texture size times uiDensity; a 300x90 texture at
      // density 2 becomes 200x60, offset 24 pixels from the stage corner.
      val brandingWidth = (brandingTexture.width / 3f) * uiDensity
      val brandingHeight = (brandingTexture.height / 3f) * uiDensity
      val padding = 12 * uiDensity
      val brandingRegion = MultiRect.obtain(0f, 0f, brandingWidth, brandingHeight).apply {
        offset(padding, padding)
      }
      mark.last.setAlsoRecyclable(brandingRegion)
      mark.last = brandingRegion
      brandingShape.setShape(brandingRegion, null, showState.stageWidth, showState.stageHeight)

      brandingShape.enable(shapeDrawProgram)
      shapeDrawProgram.uniformImage = brandingTexture
      brandingShape.draw()
      brandingShape.disable()
    }

    mark.recycle()

    // Output goes into whatever render target is bound at the time (the screen, or
    // offscreenTexture during renderToBuffer), so nothing is returned.
    return null
  }

  private fun updateMagnifierIfNeeded(result: GlTexture) {
    // The dirty flag is read and cleared before sampling, so a pick request is taken only once.
    if (colorPipetteState.isInEditMode) {
      val updateColor = colorPipetteState.getAndRemoveColorDirtyFlag()
      // A texture that is not a framebuffer is copied into a temporary one so it can be read back;
      // that temporary copy is released further down.
      val resultTexture = result as? GlFrameBufferTexture
          ?: GlFrameBufferTexture()
              .apply {
                setBehave(GLES20.GL_LINEAR)
                copyFrom(result)
              }
      // Texture pixels per stage pixel; a texture 2160 wide on a 1080-wide stage gives 2.
      val controlToHighImage = resultTexture.width.toFloat() / showState.stageWidth
      val controlToHighImageY = resultTexture.height.toFloat() / showState.stageHeight

      rawBitmap.apply {
        // Y is flipped because texture rows count from the bottom, and the padding is subtracted
        // so the square is centred on the pipette; with padding 7, x 100 reads columns 93 to 107.
        resultTexture.copyToRaw(this,
            (colorPipetteState.positionX * controlToHighImage).roundToInt() - COLOR_PICKER_COLOR_PADDING,
            (resultTexture.textureHeight - 1f - colorPipetteState.positionY * controlToHighImageY).roundToInt() - COLOR_PICKER_COLOR_PADDING,
            COLOR_PICKER_PREVIEW_SIZE, COLOR_PICKER_PREVIEW_SIZE
        )
      }.also {
        it.copyToBitmapBuffer(argbBuffer)
      }
      if (resultTexture !== result) {
        resultTexture.releaseGlContext()
      }

      colorPipetteState.setPreview(argbBuffer, COLOR_PICKER_PREVIEW_SIZE, COLOR_PICKER_PREVIEW_SIZE)

      // A pending pick takes the colour from the preview; otherwise only the smoothed colour is
      // updated.
      if (updateColor) {
        colorPipetteState.takeColorFromPreview()
      } else {
        colorPipetteState.updateSmoothColor()
      }
    }
  }

  /**
   * Subscribes this operation to preview-dirty events, handing them to the base class handling.
   */
  @OnEvent("EditorShowState.PREVIEW_DIRTY")
  override fun flagAsDirty() {
    super.flagAsDirty()
  }

  /**
   * Created on first use only, from the embedded base64 image, with linear filtering.
   */
  private val brandingTexture by lazy {
    GlImageTexture().apply {
      setBehave(GLES20.GL_LINEAR)
      setBitmap(Base64.decode(BRANDING_LOGO_DATA, Base64.DEFAULT).run { BitmapFactory.decodeByteArray(this, 0, this.size) })
    }
  }

  private val brandingShape by lazy {
    GlRect().apply {
      val textureRegion = MultiRect.obtain(0f, 0f, brandingTexture.width.toFloat(), brandingTexture.height.toFloat())
      // The texture region is flipped vertically before being set as the texture coordinates, so
      // the logo is not drawn upside down.
      textureRegion.flipVertical()
      setTexture(textureRegion, null, brandingTexture.width, brandingTexture.height)
      textureRegion.recycle()
    }
  }

  /**
   * Nothing in this class changes the factor, so it stays 0f.
   */
  private var estimatedMemoryConsumptionFactor = 0f
  override fun getEstimatedMemoryConsumptionFactor(): Float {
    return estimatedMemoryConsumptionFactor
  }

  /**
   * Both buffers are sized to the preview square and reused on every pipette update.
   */
  private val argbBuffer = IntArray(COLOR_PICKER_PREVIEW_SIZE * COLOR_PICKER_PREVIEW_SIZE)
  private val rawBitmap = GlRawBitmap(COLOR_PICKER_PREVIEW_SIZE, COLOR_PICKER_PREVIEW_SIZE)

  /**
   * Renders the scene into the offscreen texture and returns it.
   */
  fun renderToBuffer(): GlFrameBufferTexture {
    try {
      // Recording wraps doOperation so its draws land in offscreenTexture; stopRecord sits in
      // finally so recording ends even when rendering throws.
      offscreenTexture.startRecord(true, 0)
      val requested = Request.obtain().apply { isPreviewMode = true }
      doOperation(requested)
      requested.recycle()
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      offscreenTexture.stopRecord()
    }

    return offscreenTexture
  }


  companion object {
    private const val BRANDING_LOGO_DATA = "iVBORw0KGgoAAAANSUhEUgAAARQAAABcCAMAAACY0rr+AAAAdVBMVEV9e3t+fHxvbW1LSko5NzcpKSkdHBwYFxcSEREjIyMxMTFCQEBWVFRLSUlhYGBWVFQJBwcAAAAEBAQeHBwrKSkNDAw5OTkHBwccHBwXFxcJCQk4Nzc4ODhCQkIqKSkyMDAkIyNBQEApKSkSEhIwMDANDQ1+fHxtWEw1AAAAJ3RSTlOAgIifr7/Q19/Ht6eXoJCY7//3z7/nr+/P1++wsKfAuMeowN+4539V4UI8AAAEaUlEQVR4Ae3bh5LzKBAE4DkcFtk/SMjhtNoc3/8NL23AqMVgFzWX/ulKGy341ONsgmh+IY2iKIqiKIqiKIqiKIqiKIqiKIqi/JxRFEVRFEVRFEVRFLNYrtbrK7teN5vtj/8EijuNp494N0lLmHP+hhZNF9LYzQUwP3IHMHjw7G/9xSjhNCv6yCpM0hNkGSbZYUf2fZjL4Uhn5tfcAUzHLXCAXUmgBEfTXCMKkuQyHitR6Cak2VKMD38PSgMtCAWURRe4jL4OhSYXbylmE5LcSqGMNMldAeU+lLKpQoGquJzXSFIoMD8Dj7IL5eyrUOiQq8oSiyKDAoPZIwqY1KrwKC6k8fQZi0URQhlxehCFnx3MtgaF7Pxpa7EoMigwPwOH8hDOTG9qUBxeGC5tJCkUnJ+OQfHh7DxWoGSq4qEogigHPEkZlAMUYr1svW+fhg6rUoECVSG8PR5JFCV4nJ5ZlOV0489x5zdTlk0FClRlix2+lUOB+ekYlI67l+bxPlcFisMLW0JRRFEsLmYOxaEJV/kKFKyKm/7kVg4F5mfIoeDvfGEfvgYFq9JCUaRQYH46BqX40NknqWoKEg9QFGEUi+cH1+ywCHzqUPxkDVAUIZR4h97QR5r4K1hzE07zQnIoMK2QWzmUuM3NdHquYM1wRSeN4kM2I8mhrOxkfuKV2SuuOdlGaMVRqGGKIojynM5PXMbLEtcckhh5FNMzRZFDcZP5efv+FlE8cy+ky8RWodAzUxQ5lLg0m+675VDwZDGzX4OSqcpIsihNMg6v8bD/OApTlVthlHR+3uIii+MjjMJUZSRhFOrj/Jxs+6mIEowsClOVW3GUIe7yBIIABV75aEVRmKqMJI4SN3+M985eAAWf0N6IojBVuZVHMXF+fDwuoOA9WiuJwlRlJHmUuNU+PtvnEQXvYBpBFKYqq78D5XV+K4hCd/lnpt1H0i49O9fWoDDPbEmjmADZzaOY0ivzvoMq1aNYLIo8CllAcfMoZAsnbcg/t2A2V9auPINSURQBlGd8xwqi4AJxhff5W4n918iZS1EGLIo8Cm41XOdQqGPei2Ie8XlffP35YGZRDquYNplIPA3yKHF5MbdZlBu8Tv54R5ffNv15rz/vJiiY4xlFkUdp4BTnUMiGs+MzZ9uVUcpFkUdx8CJqFsX3gQ8cD270mzJKuSjyKNTjqhEFN8hlpBgL5jxKqSjyKHg+HIdCz+eZ+CzKWEbhiyKPggA9sShxoUz6Ft9seXlTuKLIoxi4QWZQoCu8CfzDrozCF0UeBQt+y6OUVQovvLsyCl8UeRS8+vQsCjzGwTSGe/3mhcooWBRchDyKgZFHlCQ3WZYXRxDT4ekuo/iQxv9tKDA/DY/Cs/QfJBA/fJF5KqMwRalH8acx9BEz90Myxb/DtK8vfTLz66WhXNzwNo5rl1nd7Erxx/Uof0tat1z9meVTa/RDUKUoiqIoiqIoiqIoikZRFEVRFEVRFEVRFEVRFEVRFEVRFIUU4zPvvwMhNKPiPKnqaAAAAABJRU5ErkJggg=="
    /**
     * The padding is 7 density-scaled units in pixels, so at density 3 it is 21 and the preview
     * size is 43, an odd width that has a centre pixel.
     */
    private val COLOR_PICKER_COLOR_PADDING = (7f * PESDK.getAppResource().displayMetrics.density).roundToInt()
    private val COLOR_PICKER_PREVIEW_SIZE = 1 + 2 * COLOR_PICKER_COLOR_PADDING
  }

}
