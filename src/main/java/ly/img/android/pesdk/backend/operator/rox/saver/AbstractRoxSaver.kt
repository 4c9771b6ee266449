package ly.img.android.pesdk.backend.operator.rox.saver

import android.os.SystemClock
import kotlin.reflect.KProperty
import ly.img.android.opengl.egl.GLThread
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RecyclerMark
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerBindable
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.backend.operator.rox.models.Request

/**
 * Implements the chunked export lifecycle for saving
 */
abstract class AbstractRoxSaver(
  // The reference to the RoxSaveOperation
  private val saveOperation: RoxSaveOperation
) : StateHandlerBindable {
  override var stateHandler: StateHandler = saveOperation.stateHandler

  /**
   * Has this task started
   */
  var isStarted = false
    private set

  /**
   * Has this task finished
   * @See doAChunkOfWork
   */
  @Volatile
  var isFinished = false
    private set

  /**
   * Simple helper for step
   */
  private var iterationStep = 0

  /**
   * True if task is executed in a Thread with low priority
   */
  var lowPriority = false

  /**
   * Use this to update the preview during saving
   * @See updatePreviewTexture
   */
  private var previewTexture: GlTexture? = null
  private var glContextInitialized = false

  /**
   * Called on the GL context thread before work is executed, to set up GL resources
   */
  open fun onGlContextCreated() {}
  abstract fun startExport()
  abstract fun startChunkBench()
  abstract fun processChunk(step: Int): ProcessResult
  abstract fun interruptChunkBench()
  abstract fun finishingExport()

  /**
   * Does a chunk of work for about 1000 / TARGET_PREVIEW_FPS milliseconds and returns the latest preview texture, if any.
   * The first call starts the export.
   */
  fun doAChunkOfWork(): GlTexture? {
    if (!isStarted) {
      val thread = Thread.currentThread() as? GLThread
      lowPriority = thread?.lowPriority ?: false
      iterationStep = 0
      isStarted = true
      glContextInitialized = true
      // Setup blocks run before onGlContextCreated and startExport, so their delegated properties
      // are readable in both.
      setupBlocks.forEach { it.init() }
      onGlContextCreated()
      startExport()
    } else if (!glContextInitialized) {
      glContextInitialized = true
      setupBlocks.forEach {
        if (it.glContextBound) {
          it.init()
        }
      }
      onGlContextCreated()
    }

    startChunkBench()

    // With TARGET_PREVIEW_FPS = 10 each call works for about 1000 / 10 = 100 ms.
    val endTime = SystemClock.uptimeMillis() + 1000 / TARGET_PREVIEW_FPS

    // A do-while, so at least one chunk runs per call even if the time budget is already used up.
    do {
      when (processChunk(iterationStep)) {
        // The step is not advanced, so the same step is retried on the next pass or call.
        ProcessResult.INIT_PHASE -> isFinished = false
        ProcessResult.DONE -> isFinished = true
        ProcessResult.PROCESSING -> iterationStep++
      }
    } while (!isFinished && endTime >= SystemClock.uptimeMillis())

    interruptChunkBench()

    if (isFinished)
      finishingExport()

    // Each preview texture is handed out once; later calls return null until a new one is set.
    return previewTexture.also { previewTexture = null }
  }

  /**
   * Use this func to provide a new Preview state
   * @see previewTexture
   */
  fun updatePreviewTexture(glTexture: GlTexture) {
    previewTexture = glTexture
  }

  enum class ProcessResult {
    INIT_PHASE, PROCESSING, DONE
  }

  /**
   * Requests the source texture of the wanted area, or null if it isn't ready yet.
   */
  fun requestTile(area: MultiRect, sourceSampling: Float = 1f): GlTexture? {
    val mark = RecyclerMark.obtain()
    val req = Request.obtainIn(mark)
    req.setRegion(area)
    req.setIsPreviewMode(false)
    req.sourceSampling = sourceSampling

    val result = saveOperation.requestSourceAsTextureIfDone(req)
    // Recycled only after the request has been answered, because the request was obtained in this
    // mark.
    mark.recycle()
    return result
  }

  /**
   * Marker for a not yet initialized value
   */
  private object UNINITIALIZED_VALUE

  /**
   * Declared in the base class, so this list exists before any subclass property delegate
   * registers itself during construction.
   */
  private val setupBlocks = mutableListOf<SetupInit<*>>()

  inner class SetupInit<T : Any>(
    var glContextBound: Boolean = false,
    internal var initializer: () -> T
  ) {

    // Until init() runs this holds the marker, so reading value too early returns the marker
    // instead of a T.
    private var _value: Any? = UNINITIALIZED_VALUE

    @Suppress("UNCHECKED_CAST")
    val value: T
      get() = _value as T

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    fun init() {
      @Suppress("UNCHECKED_CAST")
      _value = (initializer as () -> Any?)()
    }

    override fun toString() = value.toString()

    init {
      // Every SetupInit created on this instance registers itself, so doAChunkOfWork can
      // initialize all of them.
      setupBlocks.add(this)
    }
  }

  override fun bindStateHandler(stateHandler: StateHandler) {
    super.bindStateHandler(stateHandler)
  }

  companion object {
    private const val TARGET_PREVIEW_FPS = 10
  }
}
