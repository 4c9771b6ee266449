/*
 * Renders the editor's source image into a frame buffer for each requested region, using a tile
 * texture that is filled from the load settings. When sourceTextureAsRequestedOrNull yields a
 * texture, doOperation returns it directly and enters composition mode. Otherwise it reads the
 * region from the tile texture, and flags the result incomplete when a full-quality request finds
 * no loaded picture or the read fails. glSetup must run first: it creates the tile texture and the
 * shared preview texture, and uploadImageToTexture does nothing until then. sourceUri stops the
 * same source from being loaded twice, and onRelease clears it so the next upload binds the source
 * again.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.net.Uri
import android.opengl.GLES20.GL_LINEAR
import androidx.annotation.WorkerThread
import ly.img.android.R
import ly.img.android.opengl.canvas.GlObject
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlSourceTileTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Loads the source image into a texture and keeps a small preview copy of it.
 */
open class RoxLoadOperation : RoxGlOperation() {

  override val estimatedMemoryConsumptionFactor: Float = 1f
  private var pictureLoaded: Boolean = false
  private var reloadNeeded: Boolean = false
  var isNewSource: Boolean = true
  /** Tile texture that holds the source image. **/
  private lateinit var sourceTileTexture: GlSourceTileTexture

  private val loadStateDelegate = lazy { stateHandler.getStateModel(LoadState::class.java) }
  private val saveStateDelegate = lazy { stateHandler.getStateModel(EditorSaveState::class.java) }
  private val loadSettingsDelegate = lazy { stateHandler.getStateModel(LoadSettings::class.java) }
  private val loadSettings: LoadSettings by loadSettingsDelegate
  private val loadState: LoadState by loadStateDelegate
  private val saveState: EditorSaveState by saveStateDelegate
  val previewShape: GlRect by SetupInit { GlRect() }
  var compositionMode: Boolean = false
  private var sourceUri: Uri? = null

  companion object {
    /**
     * A small preview copy of the source texture, shared by all instances.
     */
    var previewTexture: GlFrameBufferTexture? by GlObject.GlContextBound { null }
  }

  override fun doOperation(requested: Requested): GlTexture? {
    // A texture from this call is returned unchanged. In preview mode, a square copy of it sized
    // to the shorter side also goes to previewTexture, so a 800x600 request copies a 600x600
    // chunk.
    sourceTextureAsRequestedOrNull(requested)?.let {
      compositionMode = true

      if (requested.isPreviewMode) {
        previewTexture?.let { preview ->
          val copyRegion = MultiRect.obtain(0, 0, requested.width, requested.height)
          val minSize = min(copyRegion.width, copyRegion.height)
          copyRegion.setSize(minSize, minSize)
          preview.copyChunkOf(it,
            copyRegion,
            requested.width,
            requested.height)
          copyRegion.recycle()
        }
      }
      return it
    }

    // A full-quality render before any picture has loaded is marked incomplete so it will not be
    // treated as final.
    if (!requested.isPreviewMode && !pictureLoaded) {
      flagAsIncomplete()
    }

    // On the first call after composition mode ends, pictureLoaded is true again only if the tile
    // texture has a source and the source type is IMAGE.
    if (compositionMode) {
      compositionMode = false
      pictureLoaded = sourceTileTexture.hasSource() && loadState.sourceType == LoadState.SourceType.IMAGE
    }

    // Only full-quality requests upload a missing source. Preview requests only clear
    // reloadNeeded.
    if (!requested.isPreviewMode) {
      if (!sourceTileTexture.hasSource()) {
        uploadImageToTexture()
      }
    } else {
      if (reloadNeeded) {
        reloadNeeded = false
      }
    }

    val frameBuffer = GlFrameBufferTexture.tempFrameBufferTexture(
      requested.width,
      requested.height).apply {
      setBehave(GL_LINEAR)
    }


    // Loads the requested region of the source into the frame buffer.
    if (!sourceTileTexture.loadBufferedTexture(requested.region, frameBuffer, !requested.isPreviewMode)) {
      flagAsIncomplete()
    }else if(isNewSource && pictureLoaded) {
      isNewSource = false
      loadState.notifySourcePreloaded()
    }

    if (requested.isPreviewMode) {
      previewTexture?.let { preview ->
        val thumbRegion = MultiRect.obtain(requested.region)
        // The thumbnail is squared to the shorter side of the requested region, so a 1000x400
        // region becomes 400x400.
        val minSize = min(thumbRegion.width, thumbRegion.height)
        thumbRegion.setSize(minSize, minSize)
        sourceTileTexture.loadBufferedTexture(thumbRegion, preview, false)
        thumbRegion.recycle()
      }
    }

    if (!canCache) {
      // Set input as dirty so it will be called again
      flagAsDirty()
    }

    return frameBuffer
  }

  /**
   * Creates the backing textures for rendering and uploads the source if its info is ready.
   */
  override fun glSetup() = let {
    // Both textures are created only on the first setup. Tile updates mark the operation dirty to
    // trigger a redraw, except during export.
    if (!::sourceTileTexture.isInitialized) {
      sourceTileTexture = GlSourceTileTexture().apply {
        onUpdate = {
          if (!saveState.isInExportMode) {
            flagAsDirty()
          }
        }
      }
      // The preview side is 72 times uiDensity, rounded, so a density of 2.5 gives 180x180.
      previewTexture = GlFrameBufferTexture((uiDensity * 72).roundToInt(),
        (uiDensity * 72).roundToInt()).apply {
        setBehave(GL_LINEAR)
      }
    }

    // Setup reports success only when source info is ready and an upload has been attempted.
    if (loadState.isSourceInfoReady) {
      uploadImageToTexture()
      return@let true
    }

    return@let false
  }

  override fun onRelease() {
    super.onRelease()
    reloadNeeded = true
    // Clearing sourceUri makes the next upload rebind the source even if the URI is unchanged.
    sourceUri = null
  }

  /**
   * If the source path isn't equals to the current source, this will update the source for
   * [sourceTileTexture]
   */
  @WorkerThread
  @OnEvent(value = ["EditorShowState.IMAGE_RECT"], doInitCall = false, ignoreReverts = true)
  open fun uploadImageToTexture() {
    // The event can arrive before glSetup has created the tile texture. In that case the call is
    // ignored.
    if (!::sourceTileTexture.isInitialized) return
    loadSettings.source?.let {
      // A source equal to the one already bound is skipped.
      if (sourceUri != it) {

        when (loadState.sourceType) {
          // A broken source shows a built-in placeholder drawable. pictureLoaded is left
          // unchanged.
          LoadState.SourceType.BROKEN -> {
            sourceTileTexture.setSource(
              ImageSource.create(R.drawable.imgly_broken_or_missing_file),
              false)
          }
          // A video source gets no tile source and counts as not loaded.
          LoadState.SourceType.VIDEO -> {
            pictureLoaded = false
          }
          else -> {
            pictureLoaded = true
            sourceTileTexture.setSource(
              ImageSource.create(loadSettings.source),
              saveState.isInExportMode)
            // Only a real image source turns caching back on.
            canCache = true
          }
        }
        // Each new URI re-arms the preload notice in doOperation.
        isNewSource = true
        sourceUri = it
      }
    }
  }
}
