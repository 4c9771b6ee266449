/*
 * Exports the edited image as one PNG in a single chunk. startExport fixes the export size and
 * opens the output stream. processChunk then waits for a full-resolution tile of the crop rect,
 * draws it through the PNG-preparing program into a framebuffer of that size, reads the pixels
 * back and compresses them. Both GL objects are glContextBound setup blocks, so the base class
 * creates them on the GL thread before any work runs.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import android.graphics.Bitmap
import android.opengl.GLES20
import java.io.OutputStream
import kotlin.math.roundToInt
import ly.img.android.opengl.programs.GlProgramPreparePNGData
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.encoder.Encoder
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.kotlin_extension.butMax

class RoxSaverPNG(saveOperation: RoxSaveOperation) : AbstractRoxSaver(saveOperation) {

  private val prepareTexture by SetupInit(true) {
    GlFrameBufferTexture().apply { setBehave(GLES20.GL_NEAREST) }
  }
  private val colorShiftGlProgram by SetupInit(true) {
    GlProgramPreparePNGData()
  }

  private var exportWidth = 0
  private var exportHeight = 0
  private var outputStream: OutputStream? = null
  private val showState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }
  private val transformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) }
  private val saveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }

  override fun startExport() {
    val cropRegion = showState.getCropRegion(MultiRect.obtain())

    val inputWidth = cropRegion.width.toDouble()
    val inputHeight = cropRegion.height.toDouble()

    val availableMaxWidth = inputWidth.butMax(GlTexture.maxFrameBufferSize.toDouble())
    val availableMaxHeight = inputHeight.butMax(GlTexture.maxFrameBufferSize.toDouble())

    // process
    val rect = MultiRect.generateCenteredRect(inputWidth, inputHeight, availableMaxWidth, availableMaxHeight)

    // A fixed-size aspect config overrides the computed rect, so the PNG gets exactly the
    // configured crop width and height.
    if (transformSettings.aspectConfig.isHasFixedSize) {
      exportWidth = transformSettings.aspectConfig.cropWidth
      exportHeight = transformSettings.aspectConfig.cropHeight
    } else {
      exportWidth = rect.width.roundToInt()
      exportHeight = rect.height.roundToInt()
    }
    rect.recycle()
    cropRegion.recycle()

    // Without an output URI no stream is opened; processChunk still renders and returns DONE but
    // writes nothing.
    val outputUri = saveState.outputUri ?: return
    outputStream = Encoder.createOutputStream(outputUri)
  }

  override fun processChunk(step: Int): ProcessResult {
    val cropRect = transformSettings.getCropRect(MultiRect.obtain())
    val tile = requestTile(cropRect)
    cropRect.recycle()
    // A null tile means the source is not ready; INIT_PHASE keeps isFinished false, so the base
    // loop retries in this time slice and later chunks.
    tile ?: return ProcessResult.INIT_PHASE
    updatePreviewTexture(tile)

    prepareTexture.changeSize(exportWidth, exportHeight)
    // Drawing errors are only printed, and finally ends recording even when drawing fails.
    try {
      prepareTexture.startRecord(resetGLViewport = true, pixelBufferObjectId = 0)
      colorShiftGlProgram.use()
      colorShiftGlProgram.setUniformImage(tile)
      colorShiftGlProgram.blitToViewPort()
    } catch (ex: Exception) {
      ex.printStackTrace()
    } finally {
      prepareTexture.stopRecord()
    }
    // use closes the stream after compressing, so the file is written exactly once.
    outputStream?.use { outputStream ->
      prepareTexture.copyToRaw().let { pixelBuffer ->
        Bitmap.createBitmap(pixelBuffer.data, exportWidth, exportHeight, Bitmap.Config.ARGB_8888).also { bitmap ->
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
          bitmap.recycle()
        }
      }
    }
    // The whole image goes out in one step, so the base loop ends and calls finishingExport.
    return ProcessResult.DONE
  }

  override fun startChunkBench() {
    // no code
  }

  override fun finishingExport() {
    // The stream was already closed by use in processChunk; this only drops the reference.
    outputStream = null
  }

  override fun interruptChunkBench() {
    // no code
  }
}
