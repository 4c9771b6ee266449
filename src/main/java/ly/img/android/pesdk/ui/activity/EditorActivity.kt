/*
 * Hosts the photo and video editor screen: onCreate reads the state handler, applies the screen
 * orientation, inflates the layout and registers the activity for settings events, which then
 * drive the @OnEvent methods. A save runs onSaveClicked, which checks the trim length, locks the
 * orientation and queues ExportSequenceRunnable on a worker. That runnable calls
 * internalStartExport, which uses the output mode to decide whether to render, prepares the output
 * URI and starts the render service. Results go through onResultReady to ResultSequenceRunnable,
 * which builds an EditorSDKResult and then reports it and finishes on the main thread. closeEditor
 * reports CANCELED, and openForceTool steps through a lazily built list of tools the user must
 * visit first.
 */
package ly.img.android.pesdk.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.core.app.ActivityCompat

import java.util.concurrent.TimeUnit

import ly.img.android.Feature
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.AndroidConfiguration
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.constant.OutputMode
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.headless.RenderServiceDispatcher
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.model.state.UIConfigScreenOrientation
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiConfigTheme
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.utils.PermissionRequest
import ly.img.android.pesdk.ui.widgets.ConfirmPopupView
import ly.img.android.pesdk.ui.widgets.ErrorPopupView
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TimeUtils

/**
 * Subclasses customise the flow through the open hooks: onExportStart, onExportDone,
 * onResultReady, setResult and the event handlers.
 */
@Suppress("unused")
open class EditorActivity : ImgLyActivity() {

  /**
   * Built and invoked by onResultReady with the URIs from the save or load step; it keeps a
   * reference to the activity to reach its state handler and result methods.
   */
  private class ResultSequenceRunnable(
      uniqueName: String,
      private val closeEditorNow: Boolean,
      private val activity: EditorActivity,
      private val resultUri: Uri?,
      private val sourceUri: Uri?
  ) : ThreadUtils.SequencedThreadRunnable(uniqueName) {

    @WorkerThread
    override fun run() {
      // EXPORT_DONE is tied to closeEditorNow and a result that differs from the source, so only a
      // rendered result that closes the editor reports an export.
      val result = EditorSDKResult.Builder(
          if (closeEditorNow && resultUri != sourceUri) EditorSDKResult.Status.EXPORT_DONE else EditorSDKResult.Status.DONE_WITHOUT_EXPORT
      )
          .setProduct(activity.product)
          .setResultUri(resultUri)
          .setSourceUri(sourceUri)
          .setSettingsList(activity.stateHandler.createSettingsListDump())
      // A false from the onExportDone hook ends the run here, so no export-finish progress is sent
      // and the activity is neither given a result nor finished.
      if (!activity.onExportDone(result.build())) {
        return
      }
      // run is a worker-thread method, so the progress notification and the activity calls are
      // moved to the main thread.
      ThreadUtils.runOnMainThread {
        activity.stateHandler[ProgressState::class].notifyExportFinish()
        // With closeEditorNow false, only the progress state is updated and the editor stays open.
        if (closeEditorNow) {
          activity.setResult(result)
          activity.finish()
        }
      }
    }
  }

  /**
   * One instance is reused for every save click; it forwards to internalStartExport with the
   * activity's own state handler.
   */
  private class ExportSequenceRunnable(
      sequence: String,
      private val activity: EditorActivity) : ThreadUtils.SequencedThreadRunnable(sequence) {

    @WorkerThread
    override fun run() {
      activity.internalStartExport(activity.stateHandler)
    }
  }

  /**
   * Assigned in loadContentView; reading it earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var menuState: UiStateMenu
  /**
   * Anchor view for the confirm and error popups; assigned in loadContentView.
   */
  private lateinit var rootView: View

  /**
   * Defines the layout which is used as content view of the editor.
   */
  @get:LayoutRes
  open var layoutResource: Int = R.layout.imgly_activity_photo_editor


  /**
   * Index of the next entry in initialTools; openForceTool increments it after opening a tool, so
   * each entry is opened once, in list order.
   */
  private var initialToolRound = 0
  /**
   * Built on the first openForceTool call. The order is the trim or composition tool, then the
   * transform tool, then the configured initial tool. Duplicates are not removed.
   */
  private val initialTools by lazy {
    val result = mutableListOf<String>()
    // Special behavior for video content. User should trim the video content in some cases.
    try {
      // If a class needed here can't be loaded, the NoClassDefFoundError is swallowed and this
      // step adds no tool.
      if (stateHandler.hasFeature(Feature.TRIM)) {
        // Lazy, so the tool list is only read when a trim mode actually adds a tool.
        val toolId = lazy {
          val toolList = stateHandler[UiConfigMainMenu::class].toolList
          // If composition feature is available use composition as initial tool.
          if (stateHandler.hasFeature(Feature.COMPOSITION)) {
            // Prefers the composition tool if the menu lists it, then the trim tool. If neither is
            // listed, it still falls back to the composition id.
            toolList.findById("imgly_tool_composition")?.id
              ?: toolList.findById("imgly_tool_trim")?.id
              ?: "imgly_tool_composition"
          } else {
            // Otherwise use trim tool as initial tool
            "imgly_tool_trim"
          }
        }
        val trimSettings = stateHandler[TrimSettings::class]
        when (trimSettings.forceTrimMode) {
          TrimSettings.ForceTrim.ALWAYS -> result.add(toolId.value)
          // Example: a 90 s video with a 60 s maximum adds the tool; a 45 s video adds nothing.
          TrimSettings.ForceTrim.IF_NEEDED -> toolId.value.takeIf {
            stateHandler[VideoState::class].durationInNano > trimSettings.maximumVideoLengthInNanoseconds
          }?.let { result.add(it) }
          else -> {
          }
        }
      }
    } catch (ignore: NoClassDefFoundError) {
    }


    // Special behavior for aspect changing. User should crop the content in some cases.
    try {
      // Same pattern as the trim block: a missing class leaves out the transform tool.
      if (stateHandler.hasFeature(Feature.TRANSFORM)) {
        val aspectSettings = stateHandler[UiConfigAspect::class]
        when (aspectSettings.forceCropMode) {
          UiConfigAspect.ForceCrop.SHOW_TOOL_ALWAYS -> result.add(UiConfigMainMenu.TRANSFORM_TOOL_ID)
          // With this mode, the tool is only forced when TransformSettings reports that the
          // current crop needs a change.
          UiConfigAspect.ForceCrop.SHOW_TOOL_WHEN_CROP_UNMATCHED -> if (stateHandler[TransformSettings::class].needForceCrop()) {
            result.add(UiConfigMainMenu.TRANSFORM_TOOL_ID)
          }
          else -> {
          }
        }
      }
    } catch (ignore: NoClassDefFoundError) {
    }

    // The configured initial tool comes last, so it opens after any forced trim or crop tool has
    // been left.
    stateHandler[UiConfigMainMenu::class].initialTool?.let { result.add(it) }
    result
  }

  /**
   * Queued by onSaveClicked; the same instance is added again on each save.
   */
  private var startExportRunnable: ThreadUtils.SequencedThreadRunnable = ExportSequenceRunnable(
      "startExport${System.identityHashCode(null)}",
      this
  )

  @MainThread
  @OnEvent("LoadState.IS_READY")
  open fun onSourceInfoReady() {
    // Shows the too-short error as soon as the source is known, if the video is too short and no
    // clips can be added.
    showContentToShortError(true)
  }

  /**
   * Is called on a worker thread before the export starts.
   */
  @WorkerThread
  open fun onExportStart(stateHandler: StateHandler) {}

  /**
   * Runs on the worker via ExportSequenceRunnable. With a result broadcast action set, the
   * output-mode check and onExportStart are skipped and the code goes straight to URI preparation.
   * Without one, a mode that needs no render ends at onResultReady.
   */
  internal fun internalStartExport(handler: StateHandler) {
    var needExport = false
    val editorSaveState: EditorSaveState = handler[EditorSaveState::class]

    if (resultBroadcastAction == null) {
      onExportStart(handler)
      needExport = when (handler[SaveSettings::class].outputMode) {
        OutputMode.EXPORT_IF_NECESSARY -> {
          // EXPORT_IF_NECESSARY renders only when the save state reports operations; an unedited
          // source is returned as is.
          editorSaveState.hasOperations(flatten = false)
        }
        OutputMode.EXPORT_ONLY_SETTINGS_LIST -> {
          false
        }
        OutputMode.EXPORT_ALWAYS -> {
          true
        }
      }

      // When we do not like to export in this state do
      // directly build an result instance.
      if (!needExport) {
        // Nothing was rendered, so the source URI serves as both result and source. The editor
        // closes with status DONE_WITHOUT_EXPORT.
        handler[LoadSettings::class].source.let {
          onResultReady(it, it, true)
        }
      }
    }

    // With a broadcast action set, needExport stays false, so the render service is started but
    // the local saveResult step below is skipped.
    if (needExport || resultBroadcastAction != null) {

      // The first lambda handles a failure to create the output URI by showing exportUriError on
      // the main thread; the second continues the export.
      editorSaveState.prepareOutputUri(this, {
        ThreadUtils.runOnMainThread {
          exportUriError()
        }
      }) {
        // On API 33 and later the notification permission is asked first. Both answers continue
        // the export, so a denial does not stop it.
        if (Build.VERSION.SDK_INT >= 33 && AndroidConfiguration.askNotificationPermission) {
          PermissionRequest.getPermission(
              ImgLyIntent.ResultDelegator(this@EditorActivity),
              PermissionRequest.NEEDED_EXPORT_NOTIFICATION_PERMISSION,
              object : PermissionRequest.Response {
                override fun permissionDenied() {
                  internalStartExport(editorSaveState, needExport)
                }

                override fun permissionGranted() {
                  internalStartExport(editorSaveState, needExport)
                }
              }
          )
        } else {
          internalStartExport(editorSaveState, needExport)
        }
      }

    }
  }

  /**
   * Always starts the render service. Only a local export also marks the progress start and saves
   * the result.
   */
  internal fun internalStartExport(
    editorSaveState: EditorSaveState,
    needExport: Boolean
  ) {
    // This will start the service which has to handle the export
    RenderServiceDispatcher.startExport(
        this,
        stateHandler,
        resultBroadcastAction,
        resultBroadcastPermission
    )
    if (needExport) {
      // Configure a progress state
      stateHandler[ProgressState::class].notifyExportStart()
      // The saved result and source URIs go to onResultReady with closeEditorNow true, so a
      // successful save closes the editor.
      editorSaveState.saveResult(this) { _, resultUri, sourceUri ->
        onResultReady(resultUri, sourceUri, true)
      }
    }
  }

  /**
   * Only video sources can block an export. Example: a 1 s trim with a 2 s minimum returns false.
   */
  private fun checkIfExportCanStart(): Boolean {
    if (stateHandler[LoadState::class].sourceType == LoadState.SourceType.VIDEO) {
      val trimSettings: TrimSettings = stateHandler[TrimSettings::class]
      if (trimSettings.trimDurationInNanoseconds < trimSettings.minimalVideoLengthInNanoseconds) {
        // If showContentToShortError reports a video that can't be lengthened, no popup is shown
        // here. Otherwise a confirm popup offers the composition tool to add clips.
        if (!showContentToShortError(false)) {
          ConfirmPopupView(this)
              .setListener {
                if (it) {
                  menuState.openMainTool("imgly_tool_composition")
                }
              }.show(
                  rootView,
                  getString(R.string.pesdk_editor_title_compositionTooShort),
                  getString(
                      R.string.pesdk_editor_text_compositionTooShort,
                      TimeUtils.convertDurationInText(
                          trimSettings.minimalVideoLengthInNanoseconds,
                          TimeUnit.NANOSECONDS
                      )
                  ),
                  getString(R.string.pesdk_editor_compositionToShort_ok),
                  getString(R.string.pesdk_editor_compositionToShort_cancel)
              )
        }
        // Both short-trim cases return false, so onSaveClicked queues no export.
        return false
      }
    }
    return true
  }

  /**
   * Is called on a worker thread after the export is done.
   */
  @WorkerThread
  open fun onExportDone(result: EditorSDKResult): Boolean {
    // The default of true lets ResultSequenceRunnable report the result and close the editor.
    return true
  }

  /**
   * Is called when the export starts rendering in the background. Closes the editor.
   */
  @MainThread
  @OnEvent("EditorSaveState.EXPORT_START_IN_BACKGROUND")
  open fun onExportRenderingStarts() {
    // Once rendering moves to the background, the editor closes without waiting for a result.
    finish()
  }

  /**
   * This function will be called when the saving of the result photo/video is done.
   *
   * This method will be called in the UI thread.
   *
   * @param resultUri The Uri of the saved video/image
   * @param sourceUri The Uri of the input video/image
   */
  @CallSuper
  @MainThread
  open fun onResultReady(
    resultUri: Uri?,
    sourceUri: Uri?,
    closeEditorNow: Boolean
  ) {
    // Creates the runnable and invokes it right away with ().
    ResultSequenceRunnable(
        "OnResultSaving${System.identityHashCode(null)}",
        closeEditorNow,
        this,
        resultUri,
        sourceUri
    )()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The state handler is read before super.onCreate because setScreenOrientation and
    // loadContentView both read from it.
    readStateHandler(savedInstanceState)
    setScreenOrientation()

    super.onCreate(savedInstanceState)

    @Suppress("LeakingThis")
    loadContentView()

    // Marks the editor ready only when no non-configuration instance was retained from a previous
    // activity instance.
    if (lastCustomNonConfigurationInstance == null) {
      stateHandler[EditorShowState::class].callReady()
    }
  }

  override fun onDestroy() {
    // Matches the registration in loadContentView.
    stateHandler.unregisterSettingsEventListener(this)
    super.onDestroy()
  }

  @MainThread
  @OnEvent("UiStateMenu.ENTER_GROUND", doInitCall = false)
  open fun onEnterMainMenu(layerListSettings: LayerListSettings) {
    // In single-tool mode, the layer selection is kept when the main menu is entered.
    if (stateHandler[UiConfigMainMenu::class].isInSingleToolMode) {
      return
    }
    layerListSettings.setSelected(null)
  }

  override fun onPause() {
    super.onPause()
    try {
      // Any error from stopping the provider is swallowed; onResume starts it again.
      stateHandler[SmartStickerConfig::class].stopProvider()
    } catch (ignore: NoClassDefFoundError) {
    } catch (ignore: Exception) {
    }

    // Releases the low-priority background encoding acquired in onResume.
    RoxSaveOperation.releaseLowPriorityBackgroundEncoding()
  }

  /**
   * This function will show the content view [layoutResource].
   * After the content view is set it will do some initialisation.
   */
  @MainThread
  open fun loadContentView() {
    // Load the theme for this machine
    setTheme(stateHandler[UiConfigTheme::class].theme)
    // Prepare the background decoration
    stateHandler[LayerListSettings::class].initBackground()

    // Set after setTheme so the layout inflates with the configured theme.
    setContentView(layoutResource)

    // Falls back to the window's decor view when the layout has no view with the rootView id.
    rootView = findViewById<View>(R.id.rootView) ?: window.decorView

    menuState = stateHandler[UiStateMenu::class]
    // Registered last because the event handlers use menuState and rootView.
    stateHandler.registerSettingsEventListener(this)

  }

  override fun onResume() {
    super.onResume()
    // Paired with the release in onPause.
    RoxSaveOperation.acquireLowPriorityBackgroundEncoding()
    try {
      stateHandler[SmartStickerConfig::class].startProvider()
    } catch (ignore: NoClassDefFoundError) {
    } catch (ignore: Exception) {
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Forwards the result to PermissionRequest, which drives the notification request made in
    // internalStartExport.
    PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  /**
   * Is called if a exportUri could not be created.
   *
   * Shows a hint about the denied [Manifest.permission.WRITE_EXTERNAL_STORAGE] permission
   * or a dialog that invites the user to go to the application settings.
   */
  @MainThread
  open fun exportUriError() {
    // Reapplies the configured orientation, replacing the lock set by onSaveClicked.
    setScreenOrientation()
    // When a rationale may be shown, only a toast appears. Otherwise a popup offers to open the
    // app's settings page.
    if (ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )) {
      Toast.makeText(
          this@EditorActivity,
          getString(R.string.pesdk_editor_write_permission_denied),
          Toast.LENGTH_LONG
      ).show()
    } else {
      ConfirmPopupView(this)
          .setListener {
            if (it) {
              startActivity(Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // Builds a package-scheme URI for this app, which the details-settings action
                // expects.
                data = Uri.fromParts("package", packageName, null)
              })
            }
          }.show(
              rootView,
              getString(R.string.pesdk_editor_goto_settings_title),
              getString(R.string.pesdk_editor_goto_settings_message),
              getString(R.string.pesdk_editor_goto_settings_ok),
              getString(R.string.pesdk_editor_goto_settings_cancel)
          )
    }
  }

  @Suppress("RestrictedApi")
  override fun onBackPressed() {
    // An open confirm popup takes the back press first.
    if (ConfirmPopupView.onBackPressed(rootView)) {
      return
    }
    @Suppress("LiftReturnOrAssignment")
    when {
      // On the ground tool, back closes the editor; on a cancelable tool it cancels; otherwise it
      // accepts the tool's changes.
      menuState.currentPanelData.id == menuState.groundToolId -> menuState.notifyCloseClicked()
      menuState.currentTool.isCancelable -> menuState.notifyCancelClicked()
      else -> menuState.notifyAcceptClicked()
    }
  }


  @MainThread
  @OnEvent("UiStateMenu.ACCEPT_CLICKED", doInitCall = false)
  open fun onAcceptClicked() {
    // Passes false, where onCancelClicked passes true.
    @Suppress("RestrictedApi")
    menuState.goBackwards(false)
  }

  @Suppress("RestrictedApi")
  @MainThread
  @OnEvent("UiStateMenu.CANCEL_CLICKED", doInitCall = false)
  open fun onCancelClicked() {
    menuState.goBackwards(true)
  }

  @MainThread
  @OnEvent("UiStateMenu.CLOSE_CLICKED", doInitCall = false)
  open fun onCloseClicked() {
    val mainMenuConfig = stateHandler[UiConfigMainMenu::class]
    // The confirm dialog appears only when it is enabled and the state handler reports changes;
    // otherwise the editor closes at once.
    if (mainMenuConfig.showConfirmCloseDialog && stateHandler.hasChanges(mainMenuConfig.isInSingleToolMode)) {
      ConfirmPopupView(this)
          .setListener {
            if (it) {
              closeEditor()
            }
          }.show(
              rootView,
              text = getString(
                  if (product == IMGLYProduct.VESDK) R.string.pesdk_editor_text_closeVideoEditorAlert
                  else R.string.pesdk_editor_text_closeImageEditorAlert)
          )
    } else {
      closeEditor()
    }
  }

  /**
   * The settings list is dumped before release because the dump reads from the state handler.
   */
  private fun closeEditor() {
    val settings = stateHandler[LoadSettings::class]
    val result = EditorSDKResult.Builder(EditorSDKResult.Status.CANCELED)
        .setProduct(stateHandler.product)
        .setSourceUri(settings.source)
        .setSettingsList(stateHandler.createSettingsListDump())
    stateHandler.release()
    setResult(result)
    finish()
  }

  @OnEvent("UiStateMenu.SAVE_CLICKED")
  open fun onSaveClicked() {
    try {
      // A NoClassDefFoundError during the check or queueing is swallowed, and the click then does
      // nothing.
      if (checkIfExportCanStart()) {
        // Keeps the orientation fixed while the export runs; exportUriError restores it.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        ThreadUtils.getWorker().addTask(startExportRunnable)
      }
    } catch (ignore: NoClassDefFoundError) {
    }
  }

  /**
   * Shows an error if the video is shorter than the minimal video length and no clips can be added.
   *
   * @return true if the video is too short and can't be lengthened; the error is shown only if
   * [showError] is set.
   */
  @MainThread
  open fun showContentToShortError(showError: Boolean): Boolean {
    // Only video products with a supported source are checked; every other case returns false.
    if (product == IMGLYProduct.VESDK &&
        !stateHandler[LoadState::class].isSourceTypeUnsupported()) {
      val trimSettings: TrimSettings = stateHandler[TrimSettings::class]
      // Example: a 1.5 s video with a 2 s minimum is too short. It still returns false when
      // composition is available and allows adding clips.
      if (stateHandler[VideoState::class].durationInNano < trimSettings.minimalVideoLengthInNanoseconds) {
        try {
          val compositionConfig = stateHandler[UiConfigComposition::class]
          if (stateHandler.hasFeature(Feature.COMPOSITION) && compositionConfig.allowAddVideoClips) {
            return false
          }
        } catch (ignore: NoClassDefFoundError) {
        }
        if (showError) {
          ErrorPopupView(this)
              .setListener {
                if (it) {
                  closeEditor()
                }
              }.show(
                  getString(R.string.pesdk_editor_title_videoTooShortAlert),
                  getString(
                      R.string.pesdk_editor_text_videoTooShortAlert,
                      TimeUtils.convertDurationInText(
                          trimSettings.minimalVideoLengthInNanoseconds,
                          TimeUnit.NANOSECONDS
                      )
                  ),
                  rootView
              )
        }
        // Returns true whether or not the error was shown.
        return true
      }
    }
    return false
  }

  @MainThread
  @OnEvent("LoadState.SOURCE_IS_BROKEN", "LoadState.SOURCE_IS_UNSUPPORTED")
  open fun showLoadingErrorDialogIfNecessary() {
    // Confirming the popup closes the editor with a CANCELED result.
    ErrorPopupView(this)
        .setListener {
          if (it) {
            closeEditor()
          }
        }.show(
            getString(R.string.pesdk_editor_title_somethingWentWrongAlert),
            getString(R.string.pesdk_editor_text_somethingWentWrongAlert),
            rootView
        )
  }

  /**
   * Opens the next tool the user is forced to use first.
   */
  @MainThread
  @OnEvent("EditorShowState.IMAGE_RECT", "UiStateMenu.LEAVE_TOOL")
  open fun openForceTool() {
    // Single-tool mode never opens forced tools.
    if (stateHandler[UiConfigMainMenu::class].isInSingleToolMode) {
      return
    }
    // getOrNull returns null past the end, so once every entry has been opened, later IMAGE_RECT
    // or LEAVE_TOOL events do nothing.
    val initialTool = initialTools.getOrNull(initialToolRound)
    if (initialTool != null) {
      menuState.openMainTool(initialTool)
      initialToolRound += 1
    }
  }

  @MainThread
  @OnEvent("UIConfigScreenOrientation.ORIENTATION_MODE_CHANGE", doInitCall = false)
  open fun setScreenOrientation() {
    val uiConfig = stateHandler[UIConfigScreenOrientation::class]
    val mode: UIConfigScreenOrientation.Mode = uiConfig.mode

    // The manifest orientation is recorded only on the first call. Example: a manifest set to
    // portrait with a landscape mode in the settings throws; an unspecified manifest value never
    // throws.
    if (uiConfig.manifestValue == null) {
      uiConfig.manifestValue = requestedOrientation
      if (uiConfig.manifestValue == null || uiConfig.manifestValue != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
        if (mode != UIConfigScreenOrientation.Mode.MANIFEST &&
            @Suppress("SENSELESS_COMPARISON")
            !(mode.activityInfoId == null || mode.activityInfoId == uiConfig.manifestValue)) {
          throw RuntimeException(
              "You have specified an orientation in the manifest, " +
                  "that differs the value in the settings. " +
                  "Please remove the orientation from the manifest"
          )
        }
      }
    }

    val orientation = when (mode) {
      // MANIFEST mode restores the recorded value; the other modes use their own ActivityInfo id.
      UIConfigScreenOrientation.Mode.MANIFEST -> uiConfig.manifestValue ?: requestedOrientation
      else -> mode.activityInfoId
    }

    // Assigned only when the value differs.
    if (orientation != requestedOrientation) {
      requestedOrientation = orientation
    }
  }

  /**
   * Sends the result broadcast or sets the activity result.
   */
  open fun setResult(result: EditorSDKResult.Builder) {
    // A broadcast is sent whatever the status. Without a broadcast action, CANCELED maps to
    // RESULT_CANCELED, both done statuses map to RESULT_OK, and any other status sets no result.
    if (resultBroadcastAction != null) {
      sendBroadcast(result.intent.apply {
        action = resultBroadcastAction
      }, resultBroadcastPermission)
    } else
      when (result.status) {
        EditorSDKResult.Status.CANCELED -> {
          setResult(Activity.RESULT_CANCELED, result.intent)
        }
        EditorSDKResult.Status.DONE_WITHOUT_EXPORT, EditorSDKResult.Status.EXPORT_DONE -> {
          setResult(Activity.RESULT_OK, result.intent)
        }
        else -> {
        }
      }

  }

}
