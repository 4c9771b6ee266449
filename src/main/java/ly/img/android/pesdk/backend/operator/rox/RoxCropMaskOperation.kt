package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20
import androidx.annotation.AnyThread
import ly.img.android.opengl.programs.GlProgramCropMask
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.models.Request
import ly.img.android.pesdk.backend.operator.rox.models.Requested

/**
 * In this [RoxGlOperation] we cut a image to the correct aspect with Crop mask operation.
 */
class RoxCropMaskOperation : RoxGlOperation() {

  private val cropMaskProgram: GlProgramCropMask by SetupInit { GlProgramCropMask() }
  private val transformSettings: TransformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) }
  private val showState: EditorShowState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }
  private val frameBufferTexture by SetupInit {
    GlFrameBufferTexture().apply {
      setBehave(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE)
    }
  }

  /**
   * Draws the source texture through the crop mask program into the frame buffer texture.
   * The mask is centered on the fit rect of the current transformation.
   * <p>
   * If the aspect is not a masked crop, the mask is neither exported nor previewed,
   * or the current mode is an edit crop Aspect than return a unmodified texture.
   *
   * @see [RoxGlOperation.doOperation]
   */
  override fun doOperation(requested: Requested): GlTexture? {
    // The request only describes what to fetch, so it is recycled as soon as the source texture is
    // obtained.
    val sourceResult = Request.generateSourceRequest(requested).let { request ->
      requestSourceAsTexture(request)
          .run { request.recycle(); this }
    }

    val aspectConfig = transformSettings.aspectConfig
    // Masking is skipped for aspects without a crop mask, for exports that should not carry the
    // mask, and while the crop is being edited; the source then passes through untouched.
    if (!aspectConfig.isMaskedCrop || (!aspectConfig.shouldExportCropMask() && !requested.isPreviewMode)
        || transformSettings.isInEditMode) {
      return sourceResult
    }

    val imageRect = transformSettings.obtainFitRect(requested.transformation)
    val state = MultiRect.obtain(showState.imageRectF)
    // The mask size is half the shorter side of the fit rect, minus half a pixel; an 800 x 600 fit
    // rect gives 299.5.
    val cropMaskFactor = Math.min(imageRect.width, imageRect.height) / 2f - 0.5f
    // Width of the soft edge passed to the program as its gradient size.
    val borderOffset = 1f

    val cx = imageRect.centerX()
    val cy = imageRect.centerY()

    // The buffer is resized before recording so the width and height used for the world
    // coordinates and texture size below match the source.
    frameBufferTexture.changeSize(sourceResult)
    try {
      frameBufferTexture.startRecord(true, 0)
      cropMaskProgram.useDynamicInput = sourceResult.isExternalTexture

      try {
        frameBufferTexture.startRecord(true, 0)
        cropMaskProgram.use()

        cropMaskProgram.setChunkWorldCords(requested.region, state,
            frameBufferTexture.width, frameBufferTexture.height)
        cropMaskProgram.setUniformBgColor(transformSettings.cropMaskColor)
        cropMaskProgram.setUniformTexSize(frameBufferTexture.width.toFloat(), frameBufferTexture.height.toFloat())
        cropMaskProgram.setUniformSize(cropMaskFactor)
        cropMaskProgram.setUniformGradientSize(borderOffset)

        cropMaskProgram.setUniformStartPosition(cx, cy)

        cropMaskProgram.setUniformImage(sourceResult)
        cropMaskProgram.blitToViewPort()
      } catch (e: Exception) {
        // Errors are only printed and not rethrown, so the frame buffer texture is still returned.
        e.printStackTrace()
      } finally {
        frameBufferTexture.stopRecord()
      }
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      frameBufferTexture.stopRecord()
    }

    // Returns the pooled rect copied from the image rect.
    state.recycle()
    return frameBufferTexture
  }


  override val estimatedMemoryConsumptionFactor: Float = 1f




  /**
   * Re-runs the operation when the aspect changes or an export starts, since whether the mask is
   * drawn depends on the aspect and on preview versus export.
   */
  @AnyThread
  @OnEvent("TransformSettings.ASPECT", "ProgressState.EXPORT_START")
  override fun flagAsDirty() {
    super.flagAsDirty()
  }

}
