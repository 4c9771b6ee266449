/*
 * Runs the export of the edited result. It resolves the output Uri and export format from
 * SaveSettings, then starts the render in one of two ways: a live preview display runs it, or a
 * headless loop renders on a GL context. The headless loop keeps running while isInExportMode is
 * true, so notifyExportDone (which clears that flag) ends it. A prepare method should set
 * outputUri before saveResult, because both result paths pass the current outputUri to the
 * callback. determineExportFormat caches its answer until reset clears it.
 */
package ly.img.android.pesdk.backend.model.state

import android.app.Activity
import android.content.Context
import android.net.Uri

import java.io.File
import java.io.IOException

import ly.img.android.IMGLY
import ly.img.android.IMGLYProduct
import ly.img.android.R
import ly.img.android.opengl.canvas.GlObject
import ly.img.android.pesdk.annotations.ImglyEvents
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.model.constant.ExportFormat
import ly.img.android.pesdk.backend.model.constant.OutputType.GALLERY_URI
import ly.img.android.pesdk.backend.model.constant.OutputType.TEMP
import ly.img.android.pesdk.backend.model.constant.OutputType.USER_URI
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.backend.operator.rox.RoxOperator
import ly.img.android.pesdk.backend.operator.rox.saver.AbstractRoxSaver
import ly.img.android.pesdk.utils.ResourceUtils
import ly.img.android.pesdk.utils.StorageUtils
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.Trace

/**
 * State object that handles the export of the editor result.
 */
class EditorSaveState : ImglyState() {
  /**
   * Set only on the preview display path. notifyExportDone delivers it on the main thread and then
   * clears it.
   */
  private var onResultSaved: OnResultSaved? = null

  /**
   * The uri the export is written to.
   */
  var outputUri: Uri? = null

  /**
   * Starts as null, so the first determineExportFormat() reads SaveSettings.
   */
  private var determinedExportFormat: ExportFormat? = null

  /**
   * @suppress
   */
  @Volatile
  var isInExportMode: Boolean = false

  /**
   * @suppress
   */
  var currentSaver: AbstractRoxSaver? = null

  /**
   * Reloaded from the resource array each time it is read. It is not cached.
   */
  val exportOperatorClasses: Array<Class<out RoxOperation>>
    get() = ResourceUtils.recursiveClassArrayLoad(R.array.imgly_operator_export_stack, RoxOperation::class.java)

  /**
   * Saves the result, using the application context.
   *
   * @param callback is called when the saving is done
   * @see .saveResult
   */
  fun saveResult(callback: OnResultSaved) {
    saveResult(IMGLY.getAppContext(), callback, null)
  }

  /**
   * Starts the export. If a preview display is available, it performs the export,
   * otherwise the result is rendered headless on a GL context.
   *
   * @param context    used to create a [StateHandler] if none is available
   * @param callback   is called when the saving is done
   * @param callbackEx is called when the progress of saving has changed, this callback could be called from render thread
   */
  fun saveResult(context: Context?, callback: OnResultSaved, callbackEx: ProgressState.OnResultSaveProgress?) {
    // The headless loop below tests this volatile flag, so a write from another thread
    // (notifyExportDone) is seen and ends rendering.
    isInExportMode = true
    dispatchEvent(Event.EXPORT_START)
    val currentPreviewDisplay = getStateModel(EditorShowState::class.java).currentPreviewDisplay

    if (currentPreviewDisplay != null) {
      // notifyExportDone delivers this callback later, not saveResult.
      onResultSaved = callback

      if (callbackEx != null) {
        val progressState = getStateModel(ProgressState::class.java)
        progressState.setOnResultSaveProgressCallback(callbackEx)
      }

      currentPreviewDisplay.startExport()
    } else {
      // Cleared so a notifyExportDone during headless rendering cannot fire a stale callback. This
      // path calls the callback itself.
      onResultSaved = null

      // Paired with saveReleaseGlRender, which runs only after the callback has run on the main
      // thread.
      ThreadUtils.acquireGlRender()
      GlObject.runWithGlContext {
        // If there is no handler, settingsHolder must be a SettingsList, or the cast throws
        // ClassCastException.
        val stateHandler = settingsHandler ?: StateHandler(context, settingsHolder as SettingsList)
        stateHandler.get(LoadState::class).loadSourceInfo()
        // Source info is loaded first, then a fixed 1000 by 1000 preview size is set, because no
        // display supplies one.
        stateHandler.get(EditorShowState::class).setPreviewSize(0, 0, 1000, 1000)

        val operator = RoxOperator(stateHandler, true)
        operator.setExportOperations(*exportOperatorClasses)

        if (callbackEx != null) {
          val progressState = stateHandler.get(ProgressState::class)
          progressState.setOnResultSaveProgressCallback(callbackEx)
        }

        // ProgressState is read again here whether or not callbackEx was given, so export start is
        // always signalled.
        val progressState = stateHandler.get(ProgressState::class)
        progressState.notifyExportStart()

        Trace.out("Renderer", "start rendering")
        // do-while renders at least one frame, even if the flag was already cleared.
        do {
          Trace.out("Renderer", "render frame")
          operator.render(false)
          Trace.out("Renderer", "after render frame")

        } while (isInExportMode)
        Trace.out("Renderer", "render done")

        // Source and outputUri are captured on the GL thread before posting, so the callback sees
        // their values as of the end of rendering.
        val source = stateHandler.get(LoadSettings::class).source
        val outputUri = outputUri

        ThreadUtils.runOnMainThread(object : ThreadUtils.MainThreadRunnable() {
          override fun run() {
            callback.resultSaved(stateHandler, source, outputUri)
            ThreadUtils.saveReleaseGlRender()
          }
        })
      }
    }
  }


  /**
   * Callback for a finished export.
   */
  interface OnResultSaved {
    fun resultSaved(stateHandler: StateHandler, inputUri: Uri?, outputUri: Uri?)
  }

  @ImglyEvents
  object Event {
    private const val CLASS = "EditorSaveState"
    /**
     * The export has started
     */
    const val EXPORT_START = CLASS + ".EXPORT_START"
    /**
     * The export has finished
     */
    const val EXPORT_DONE = CLASS + ".EXPORT_DONE"
    /**
     * The export has started in background mode
     */
    const val EXPORT_START_IN_BACKGROUND = CLASS + ".EXPORT_START_IN_BACKGROUND"
  }

  @Deprecated("internal use only")
  @Throws(IOException::class)
  fun prepareOutputHeadless() {
    // Clears the cached format, so determineExportFormat reads SaveSettings afresh.
    reset()
    val saveSettings = getStateModel(SaveSettings::class)
    when (saveSettings.outputType) {
      // Temp file prefix "imgly_", with the resolved format's extension as suffix. An IOException
      // propagates to the caller.
      TEMP -> outputUri = Uri.fromFile(File.createTempFile("imgly_", determineExportFormat().fileExtension))
      USER_URI -> outputUri = saveSettings.outputUri
      // A null folder becomes "". A null name becomes the current time in milliseconds, passed
      // through convertFileName.
      GALLERY_URI -> outputUri = StorageUtils.generateGalleryUri(
          IMGLY.getAppContext(),
          determineExportFormat(),
          saveSettings.outputFolder ?: "",
          SaveSettings.convertFileName(saveSettings.outputName ?: System.currentTimeMillis().toString())
      )
      else -> Unit
    }
  }

  /**
   * Prepare the uri for the saving process
   *
   * @param activity which will be used to manipulate the gallery
   * @param onError  called when no gallery uri could be created
   */
  fun prepareOutputUri(activity: Activity, onError: () -> Unit = {}, onSuccess: () -> Unit) {
    reset()
    with(getStateModel(SaveSettings::class)) {
      when (outputType) {
        TEMP -> {
          determineExportFormat().fileExtension.let { fileType ->
            try {
              // On IOException the trace is printed and neither onSuccess nor onError runs.
              this@EditorSaveState.outputUri = Uri.fromFile(File.createTempFile("imgly_", fileType))
              onSuccess()
            } catch (e : IOException){
              e.printStackTrace()
            }
          }
        }
        USER_URI -> {
          this@EditorSaveState.outputUri = outputUri
          onSuccess()
        }
        // The Uri arrives asynchronously. A null Uri calls onError, any other calls onSuccess.
        GALLERY_URI -> StorageUtils.generateGalleryUri(
            activity,
            determineExportFormat(),
            outputFolder ?: "",
            SaveSettings.convertFileName(outputName ?: System.currentTimeMillis().toString())
        ) {
          this@EditorSaveState.outputUri = it
          if (this@EditorSaveState.outputUri == null) onError() else onSuccess()
        }
        else -> Unit
      }
    }
  }

  fun reset() {
    outputUri = null
    determinedExportFormat = null
  }

  /**
   * Determines the export format. [ExportFormat.AUTO] is resolved by the source type,
   * the image format and whether the output needs transparency.
   */
  fun determineExportFormat(): ExportFormat {
    // A cached format wins. For example, after one call resolved AUTO to IMAGE_PNG, later calls
    // return IMAGE_PNG until reset.
    var exportFormat = determinedExportFormat ?: getStateModel(SaveSettings::class).exportFormat

    if (exportFormat == ExportFormat.AUTO) {
      val loadState = getStateModel(LoadState::class.java)
      // Any source that is not an image resolves to VIDEO_MP4.
      if (loadState.sourceType != LoadState.SourceType.IMAGE) {
        exportFormat = ExportFormat.VIDEO_MP4
      } else {
        // A missing image source counts as UNSUPPORTED, so it falls through to IMAGE_JPEG.
        val imageFormat = loadState.imageSource?.imageFormat ?: ImageFileFormat.UNSUPPORTED
        exportFormat = when (imageFormat) {
          ImageFileFormat.PNG -> ExportFormat.IMAGE_PNG
          ImageFileFormat.JPEG -> ExportFormat.IMAGE_JPEG
          // GIF resolves to IMAGE_PNG, not to a GIF format.
          ImageFileFormat.GIF -> ExportFormat.IMAGE_PNG
          else -> ExportFormat.IMAGE_JPEG
        }
      }

      // Transparency overrides whatever AUTO chose above. For example, a JPEG source with
      // transparent output ends as IMAGE_PNG.
      val editorShowState = getStateModel(EditorShowState::class.java)
      if (editorShowState.outputWithTransparency()) {
        exportFormat = ExportFormat.IMAGE_PNG
      }
    }
    // The cache stores the resolved format, never AUTO, whenever AUTO was the setting.
    determinedExportFormat = exportFormat
    return exportFormat
  }

  fun hasOperations(isForExport: Boolean): Boolean {
    // The infix `or` does not short-circuit, so every model here is checked. The models are named
    // by fully qualified class name.
    var hasOperations = hasModelNonDefaultValue("ly.img.android.pesdk.backend.model.state.TransformSettings") or
        hasModelNonDefaultValue("ly.img.android.pesdk.backend.model.state.FilterSettings") or
        hasModelNonDefaultValue("ly.img.android.pesdk.backend.model.state.FocusSettings") or
        hasModelNonDefaultValue("ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings") or
        hasModelNonDefaultValue("ly.img.android.pesdk.backend.model.state.AudioOverlaySettings") or
        hasModelNonDefaultValue("ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings")

    // VideoCompositionSettings counts only for the VESDK product.
    if (product == IMGLYProduct.VESDK) {
      hasOperations = hasOperations or
          hasModelNonDefaultValue("ly.img.android.pesdk.backend.model.state.VideoCompositionSettings")
    }

    // TrimSettings counts only when the check is not for export.
    if (!isForExport) {
      hasOperations = hasOperations or
          hasModelNonDefaultValue("ly.img.android.pesdk.backend.model.state.TrimSettings")
    }

    // LayerListSettings is checked in every case.
    return hasOperations or
        hasModelNonDefaultValue(LayerListSettings::class.java)
  }

  /**
   * Adapts a lambda to OnResultSaved. It uses the app context by default and no progress callback.
   */
  fun saveResult(context: Context? = IMGLY.getAppContext(), callback: (StateHandler, Uri?, Uri?) -> Unit) {
    saveResult(context, object : OnResultSaved {
      override fun resultSaved(stateHandler: StateHandler, inputUri: Uri?, outputUri: Uri?) =
          callback(stateHandler, inputUri, outputUri)
    }, null)
  }

  /**
   * Marks the export as done, calls a pending [EditorSaveState.OnResultSaved] on the main thread
   * and dispatches [EditorSaveState.Event.EXPORT_DONE].
   */
  fun notifyExportDone() {
    // Only the preview display path stores a callback, so the headless path skips this block.
    if (onResultSaved != null) {
      val loadSettings = getStateModel(LoadSettings::class.java)
      val inputUri = loadSettings.source
      val outputUri = outputUri
      // The `!!` below requires settingsHandler to be non-null when this was captured.
      val finalStateHandler = settingsHandler

      ThreadUtils.runOnMainThread(object : ThreadUtils.MainThreadRunnable() {
        override fun run() {
          onResultSaved?.resultSaved(finalStateHandler!!, inputUri, outputUri)

          // Cleared after delivery, so a repeated notifyExportDone does not call it twice.
          onResultSaved = null
        }
      })
    }

    // Ends the headless render loop in saveResult.
    isInExportMode = false

    val saveSettings = getStateModel(SaveSettings::class)
    val outputUri = outputUri
    // The gallery Uri is finished only for GALLERY_URI output with a resolved Uri.
    if (saveSettings.outputType == GALLERY_URI && outputUri != null) {
      StorageUtils.setGalleryUriDone(outputUri)
    }

    dispatchEvent(Event.EXPORT_DONE)
  }

  fun notifyExportStartedInBackground() {
    // EXPORT_START is dispatched before EXPORT_START_IN_BACKGROUND, matching the order a normal
    // start uses.
    isInExportMode = true
    dispatchEvent(Event.EXPORT_START)
    dispatchEvent(Event.EXPORT_START_IN_BACKGROUND)
  }
}
