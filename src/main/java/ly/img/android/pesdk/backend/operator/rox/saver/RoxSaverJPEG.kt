/*
 * Exports the edited image as a JPEG, either in a single render pass for small images or as a grid
 * of chunks streamed through native encoder functions. startExport must run first: it derives the
 * export size and sampling from the crop rect, sizes the chunks from free memory and the maximum
 * texture size, and opens the output. For chunked exports it writes the JPEG header with the
 * source EXIF straight to the output URI. For single-pass exports it opens a temporary file
 * instead. processChunk is then called once per chunk index, and finishingExport either ends the
 * JPEG stream or moves the temp-file JPEG into the output with EXIF attached.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import android.graphics.Bitmap
import android.opengl.GLES20
import java.io.File
import java.io.OutputStream
import kotlin.io.createTempFile
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.math.sqrt
import ly.img.android.opengl.EGLLogWrapper
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.programs.GlProgramShiftOrderAndConvertToYUV
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.decoder.Decoder
import ly.img.android.pesdk.backend.encoder.Encoder
import ly.img.android.pesdk.backend.exif.Exify
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.ui.utils.MemoryUtility
import ly.img.android.pesdk.utils.ExifUtils

/**
 * Driven through the AbstractRoxSaver lifecycle; all chunk geometry fields below are written once
 * in startExport and only read afterwards.
 */
class RoxSaverJPEG(saveOperation: RoxSaveOperation) : AbstractRoxSaver(saveOperation) {
    private val transformSettings: TransformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) }
    private val saveSettings: PhotoEditorSaveSettings by lazy { stateHandler.getStateModel(PhotoEditorSaveSettings::class.java) }
    private val saveState: EditorSaveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }
    private val progressState: ProgressState by lazy { stateHandler.getStateModel(ProgressState::class.java) }
    private val showState: EditorShowState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }
    private val loadSettings: LoadSettings by lazy { stateHandler.getStateModel(LoadSettings::class.java) }
    /**
     * Crop rectangle in source coordinates, assigned in startExport; processChunk and
     * obtainChunkSource read it, so they fail if called before it is set.
     */
    private lateinit var cropRect: MultiRect

    /**
     * Source pixels per export pixel. For example, a crop 2000 px wide with a fixed crop width of
     * 1000 gives 2.0, so every requested tile spans twice the export chunk size in the source.
     */
    private var sampling = 1.0f
    private var chunkWidth = 0
    private var chunkHeight = 0
    private var chunksLineCount = 0
    private var chunksPerLine = 0
    private var stepCount = 0
    private var exportInOneChunk = false
    private var exportQuality = 0
    private var exportWidth = 0
    private var exportHeight = 0
    /**
     * Scratch space shared by all native calls on this saver.
     */
    private val buffer = ByteArray(8 * 1024)
    private lateinit var outputStream: OutputStream
    /**
     * Only assigned in single-pass mode, where Bitmap.compress writes here before EXIF is merged
     * in.
     */
    private var nativeEncodeTempFile: File? = null

    private val prepareTexture: GlFrameBufferTexture by SetupInit(true) {
        GlFrameBufferTexture().apply { setBehave(GLES20.GL_NEAREST) }
    }

    private val previewChunkRect: GlRect by SetupInit(true) {
        GlRect()
    }

    private val previewTexture: GlFrameBufferTexture by SetupInit(true) {
        GlFrameBufferTexture().apply { setBehave(GLES20.GL_LINEAR) }
    }

    private val colorShiftGlProgram: GlProgramShiftOrderAndConvertToYUV by SetupInit(true) {
        GlProgramShiftOrderAndConvertToYUV()
    }

    private val shapeDraw: GlProgramShapeDraw by SetupInit(true) {
        GlProgramShapeDraw()
    }

    override fun startExport() {
        // Load native lib. See companion object
        lazyLoadNativeLib

        // Offsets of every chunk and the preview shape are measured from this rect's left and top.
        cropRect = transformSettings.obtainFitRect(transformSettings.obtainImageTransformation())

        // A fifth of the free memory is available for the chunks
        val maxChunkMemory = MemoryUtility.getMaxFreeMemory() / 5
        // Calculate max texture size
        val maxTextureSize = GlTexture.maxTextureSize
        // Size limit for a chunk derived from the max texture size
        val sqrtMaxTexture = floor(sqrt((maxTextureSize.toDouble() * maxTextureSize.toDouble()) / 2.0)) / 2.0

        // Init int exportQuality to saveSettings.jpegQuality
        exportQuality = saveSettings.jpegQuality

        // Init float sampling and int width, height
        if (transformSettings.aspectConfig.isHasFixedSize) {
            exportWidth = transformSettings.aspectConfig.cropWidth
            exportHeight = transformSettings.aspectConfig.cropHeight
            // The crop width is rounded before dividing, so a 1999.6 px wide crop with a fixed
            // width of 1000 samples at 2.0.
            sampling = cropRect.width.roundToInt() / exportWidth.toFloat()
        } else {
            exportWidth = cropRect.width.roundToInt()
            exportHeight = cropRect.height.roundToInt()
            sampling = 1f
        }

        // Images smaller than 64px on a side are exported in one chunk
        exportInOneChunk = exportWidth < 64 || exportHeight < 64

        if (exportInOneChunk) {
            // One render pass;
            // Init int chunkWidth, chunkHeight to full export size
            chunksPerLine = 1
            chunksLineCount = 1
            chunkWidth = exportWidth
            chunkHeight = exportHeight
        } else {
            // With a max texture size of 4096, sqrtMaxTexture is floor(2896.3) / 2 = 1448, so a
            // 5000 px wide export gives ceil(3.45) = 4 before butMin is applied with 3.
            chunksPerLine = butMin(ceil(exportWidth / sqrtMaxTexture).toInt(), 3)
            // Calculate the needed rows from the memory available for the chunks
            chunksLineCount = butMin(ceil(exportWidth * exportHeight * 4.0 / maxChunkMemory).toInt(), 3)

            // Row height is export height / row count
            chunkHeight = ceil(exportHeight / chunksLineCount.toFloat()).roundToInt()

            // Find a chunkWidth for this height
            if (exportWidth % 8 == 0) {
                // Divisible by 8, align at 8x8px blocks
                chunkWidth = ceil(exportWidth / chunksPerLine.toFloat()).roundToInt()
                // Rounds the row height up to the next multiple of 8, e.g. 1001 becomes 1008. The
                // outer % 8 keeps an exact multiple unchanged instead of adding 8.
                chunkHeight += (8 - (chunkHeight % 8)) % 8
            } else {
                // Not divisible by 8, align at 64x64px blocks
                chunkWidth = ceil(exportWidth / chunksPerLine.toFloat()).roundToInt()
                // Rounds up to a multiple of 64, e.g. 334 becomes 384.
                chunkHeight += (64 - (chunkHeight % 64)) % 64
                // Stepping back one block keeps a row height inside the texture size limit.
                if (chunkHeight > sqrtMaxTexture) {
                    chunkHeight -= 64
                }
                // Rounding up can leave rows unused. For example, an export height of 100 with 3
                // rows gives 34, which is rounded to 64; since 192 > 100, the row count drops to
                // ceil(1.56) = 2.
                if (chunkHeight * chunksLineCount > exportHeight) {
                    chunksLineCount = ceil(exportHeight / chunkHeight.toFloat()).roundToInt()
                }
            }
        }
        // Total number of chunks; processChunk reports DONE at index stepCount - 1.
        stepCount = chunksLineCount * chunksPerLine

        // Start JPEG encoder with header
        if (!exportInOneChunk) {
            // The header is first written to a temp file so that writeExif can combine it with the
            // source's EXIF on the way to the real output.
            val tmpFile = createTempFile()
            tmpFile.outputStream().use { outputStream ->
                writeHeader(outputStream, buffer, exportWidth, exportHeight, chunkWidth, chunkHeight, exportQuality)
            }
            tmpFile.inputStream().use { headerInputStream ->
                // Load the exif mode
                val exifMode = saveSettings.exifMode
                // Normalize orientation tag to up.
                // PhotoEditor SDK will export the image normalized
                exifMode.setExifTagValue(Exify.TAG.ORIENTATION, 1.toShort())

                // Throws if no output URI was set before export.
                val outputUri = saveState.outputUri!!
                val outputStream = Encoder.createOutputStream(outputUri) ?: run {
                    // The temp file is removed before failing so it is not left behind.
                    tmpFile.delete()
                    throw IllegalStateException("Output stream could not be opened")
                }
                // Kept open across all processChunk calls, which append chunk data, and closed in
                // finishingExport.
                this.outputStream = outputStream
                // The boolean differs from the single-pass call in finishingExport, where true is
                // passed.
                Decoder.getInputStream(loadSettings.source).use { sourceInputStream ->
                    // Write the header together with the EXIF data of the source
                    exifMode.writeExif(sourceInputStream, headerInputStream, this.outputStream, false)
                }
                loadSettings.source?.let { ExifUtils.printRedactionWarning(it) }
            }
            tmpFile.delete()
        } else {
            // Single pass: the compressed bitmap goes here, and EXIF is attached once
            // finishingExport runs.
            nativeEncodeTempFile = createTempFile()
            this.outputStream = nativeEncodeTempFile!!.outputStream()
        }
    }

    override fun startChunkBench() {}

    override fun processChunk(chunkIndex: Int): ProcessResult {
        val roxChunkSourceRect = obtainChunkSource(chunkIndex)
        val sourceTex = requestTile(roxChunkSourceRect, sampling)
        // The flip only affects the preview shape; the tile has already been requested with the
        // unflipped rect.
        roxChunkSourceRect.flipVertical()
        previewChunkRect.setShape(roxChunkSourceRect, null, cropRect)
        roxChunkSourceRect.recycle()
        // Without a tile nothing is encoded and INIT_PHASE is returned for this index.
        sourceTex ?: return ProcessResult.INIT_PHASE
        if (exportInOneChunk) {
            prepareTexture.copyFrom(sourceTex, exportWidth, exportHeight)
            // The whole image fits in one texture, so it is compressed in one go and export ends.
            prepareTexture.copyToBitmap().compress(Bitmap.CompressFormat.JPEG, exportQuality, outputStream)
            return ProcessResult.DONE
        }
        // Now start rendering
        prepareTexture.changeSize(chunkWidth, chunkHeight)
        try {
            // Exceptions are only printed, so readback below still runs and the chunk is written
            // even if drawing failed.
            prepareTexture.startRecord(true, 0)
            // Shift color order and convert to YUV
            colorShiftGlProgram.use()
            colorShiftGlProgram.setUniformImage(sourceTex)
            colorShiftGlProgram.blitToViewPort()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            prepareTexture.stopRecord()
        }

        // Now draw it on the preview in any case
        previewTexture.changeSize(showState.stageWidth, showState.stageHeight)
        try {
            // Records into the preview without clearing, so earlier chunks stay visible as the
            // export proceeds.
            previewTexture.startRecord(false, 0)
            previewChunkRect.enable(shapeDraw)
            shapeDraw.setUniformImage(sourceTex)
            previewChunkRect.draw()
            previewChunkRect.disable()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            previewTexture.stopRecord()
        }
        // Progress counts completed chunks, e.g. index 0 of 6 reports 1 of 6.
        progressState.setExportProgress(0, stepCount, chunkIndex + 1)

        updatePreviewTexture(previewTexture)
        // The native readback reads from whatever framebuffer is bound, so prepareTexture's buffer
        // and viewport are set here. glFinish makes sure rendering has completed before pixels are
        // read.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, prepareTexture.frameBufferId)
        prepareTexture.glViewport.enable(prepareTexture.textureWidth, prepareTexture.textureHeight)
        GLES20.glFinish()
        readChunkInSwappedOrder(outputStream, buffer)
        EGLLogWrapper.readGlError()
        // Unbinding restores the default framebuffer for later GL work.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        prepareTexture.glViewport.disable()

        // For a 3 × 2 grid, stepCount is 6, so indices 0 to 4 return PROCESSING and 5 returns
        // DONE.
        return if (chunkIndex < stepCount - 1) ProcessResult.PROCESSING else ProcessResult.DONE
    }

    override fun interruptChunkBench() = Unit

    override fun finishingExport() {
        // Close JPEG encoder and file
        if (exportInOneChunk) {
            // Closing the temp stream flushes the compressed bytes before they are read back
            // below.
            outputStream.close()
            val exifMode = saveSettings.exifMode
            exifMode.setExifTagValue(Exify.TAG.ORIENTATION, 1.toShort())

            val outputUri = saveState.outputUri!!
            // Both the output stream and the temp-file stream are closed by use even if writeExif
            // throws.
            Encoder.createOutputStream(outputUri).use { outputStream ->
                nativeEncodeTempFile!!.inputStream().use { encodedInputStream ->
                    Decoder.getInputStream(loadSettings.source).use { sourceInputStream ->
                        // Write the encoded image together with the EXIF data of the source
                        exifMode.writeExif(sourceInputStream, encodedInputStream, outputStream, true)
                    }
                }
            }

            loadSettings.source?.let { ExifUtils.printRedactionWarning(it) }
            nativeEncodeTempFile?.delete()

        } else {
            // Ends the chunked JPEG stream started by writeHeader; the stream is closed
            // afterwards.
            writeEOF(outputStream, buffer)
            outputStream.flush()
            outputStream.close()
        }
    }

    /**
     * Chunks are numbered row by row. With 3 per line, index 4 is row 1, column 1, and its source
     * rect starts one sampled chunk width and height from the crop's top-left corner.
     */
    private fun obtainChunkSource(chunkIndex: Int): MultiRect {
        val yy = chunkIndex / chunksPerLine
        val xx = chunkIndex % chunksPerLine

        val w = chunkWidth * sampling
        val h = chunkHeight * sampling
        val chunkLeft = xx * w + cropRect.left
        val chunkTop = yy * h + cropRect.top

        return MultiRect.obtain(
                chunkLeft,
                chunkTop,
                chunkLeft + w,
                chunkTop + h
        )
    }

    private fun isLastBufferInLine(chunkIndex: Int) = chunkIndex % chunksPerLine == chunksPerLine - 1

    /**
     * Native functions loaded from native-jpeg; startExport touches lazyLoadNativeLib so the
     * library is loaded before any of them is called.
     */
    private external fun readChunkInSwappedOrder(outputStream: OutputStream, buffer: ByteArray)
    private external fun writeEOF(outputStream: OutputStream, buffer: ByteArray)
    private external fun writeHeader(outputStream: OutputStream, buffer: ByteArray, width: Int, height: Int, chunkWidth: Int, chunkHeight: Int, quality: Int)


    companion object {
        // The lazy delegate runs loadLibrary at most once per process, on first access.
        private val lazyLoadNativeLib by lazy {
            System.loadLibrary("native-jpeg")
        }
    }
}
