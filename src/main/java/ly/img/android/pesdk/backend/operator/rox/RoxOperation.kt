package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Bitmap
import android.util.Log

import androidx.annotation.AnyThread
import androidx.annotation.CallSuper
import androidx.annotation.WorkerThread

import kotlin.reflect.KProperty

import ly.img.android.PESDK
import ly.img.android.opengl.canvas.GlObject
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerBindable
import ly.img.android.pesdk.backend.operator.rox.models.Request
import ly.img.android.pesdk.backend.operator.rox.models.RequestI
import ly.img.android.pesdk.backend.operator.rox.models.RequestResult
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.backend.operator.rox.models.ResultI
import ly.img.android.pesdk.backend.operator.rox.models.SourceResultI

/**
 * Base class for an operation that handles one kind of image operation.
 */
abstract class RoxOperation : GlObject(), StateHandlerBindable {

    private var callback: Callback? = null
    private var prevOperation: RoxOperation? = null
    private var prevExportOperation: RoxOperation? = null
    /**
     * Also sets the new next operation's back link to this one. Setting null leaves the old next
     * operation's back link pointing here.
     */
    var nextOperation: RoxOperation? = null
        set(value) {
            if (value != null) {
                value.prevOperation = this
            }
            field = value
        }
    /**
     * Also sets the new next operation's export back link to this one. Setting null leaves the old
     * link in place.
     */
    var nextExportOperation: RoxOperation? = null
        set(value) {
            if (value != null) {
                value.prevExportOperation = this
            }
            field = value
        }

    var isHeadlessRendered = false

    /**
     * The StateHandler the operation is bound to
     * for accessing of the settings model.
     */
    override lateinit var stateHandler: StateHandler

    /**
     * How many memory factor nedded
     *
     * @return the count of image sizes use for estimated memory
     */
    abstract val estimatedMemoryConsumptionFactor: Float

    /**
     * Return if this operator needs setup stuff at first render
     *
     */
    var needSetup: Boolean = true
        private set

    /**
     * Cache the previous result to render faster at the next time.
     *
     * Caching is only possible if this operation and all previous operations can cache,
     * and only in preview mode.
     *
     * If the cached bitmap is interfering other things, e.g. filters look wrong in resize mode, just disable it directly.
     *
     */
    var canCache = true
        get() = field && prevOperation?.canCache ?: true

    /**
     * Returns true if this operator has changes that need to be processed
     *
     * Use this flag to skip work if it possible and mark changes you made in the state.
     */
    var isDirty = true

    var cache: RequestResult = RequestResult.obtain()
    var cachedRequest: Request = Request.obtain()

    private val sourceTextureId = -1

    private val setupBlocks = mutableListOf<SetupInit<*>>()

    /**
     * Setup of operator renderer.
     *
     * Min create anything for the internal rendering. If loading the image
     * dimension is needed, load it with [requestSourceAsTexture],
     * [requestSourceAsBitmap] or [requestSourceAnswer].
     *
     * E.g. If creation a blur shader and some rendering buffers are need
     *
     * This method is called one time, before the first render operation is called.
     */
    abstract fun setup()

    abstract fun doOperation(requested: Requested, requestResult: ResultI)

    /**
     * This method performs a complete render pass for the operator.
     *
     * It also handles the caching.
     *
     */

    open fun render(requested: Requested): ResultI {

        // needSetup is cleared first, so setup() runs once until onRelease() sets the flag again.
        if (needSetup) {
            needSetup = false
            // SetupInit values are created before setup(), so setup() can read them.
            setupBlocks.forEach { it.init() }

            setup()
        }

        // Obtain a result buffer
        val requesteBuffer = RequestResult.obtain()

        // Check if we have to render
        if (!isDirtyFor(requested)) {
            // No need to render
            // Take the cached reference as result
            requesteBuffer.set(cache)

        } else {
            // Mark as not dirty and render here
            isDirty = false

            doOperation(requested, requesteBuffer)

            // Save cache if need
            if (canCache && requested.isPreviewMode) {
                // The result and its request are copied, so isDirtyFor() can compare a later
                // request against cachedRequest.
                cache.set(requesteBuffer)
                cachedRequest.set(requested)
            }
        }

        return requesteBuffer
    }

    @WorkerThread
    inline fun requestSourceAsTexture(dependOn: Requested, block: RequestI.() -> Unit): GlTexture {
        val request = Request.generateSourceRequest(dependOn)
        block.invoke(request)
        return requestSourceAsTexture(request).also {
            request.recycle()
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    open fun isDirtyFor(requested: Requested): Boolean {
        // Any of these forces a render. Otherwise the cache is reused only if every previous
        // operation is also clean for the same request.
        return if (!(canCache) || isDirty || !requested.isPreviewMode || cache.isEmpty() || cachedRequest != requested)
            true
        else
            prevOperation?.isDirtyFor(requested) ?: false
    }

    /**
     * Any change in the states or in x operator must call this to notify other
     * operators below that they need to render again.
     */
    @AnyThread
    open fun flagAsDirty() {
        isDirty = true
        // The callback runs on the calling thread.
        callback?.onDirtyFlag(this)
    }

    /**
     * Returns the highest memory factor of this and all previous operators
     *
     */
    val necessaryMemory: Float
        get() {
            // Only the preview chain (prevOperation) is walked. Example: factors 1, 3 and 2 give
            // 3.
            var factor = 0f
            var operation: RoxOperation? = this
            do {
                factor = Math.max(factor, operation!!.estimatedMemoryConsumptionFactor)
                operation = operation.prevOperation
            } while (operation != null)
            return factor
        }

    /**
     * Resets the setup and dirty state, so the operation is set up again at the next render.
     */
    @CallSuper
    override fun onRelease() {
        // After a release, the next render runs the SetupInit blocks and setup() again, and skips
        // the cache.
        needSetup = true
        isDirty = true
    }

    fun render(current: Boolean) {
        // Rendering is forwarded to the tail of the chain. The tail pulls its sources backwards
        // through requestSourceAnswer().
        if ((if (current) nextOperation else nextExportOperation) != null) {
            if (current) {
                last().render(true)
            } else {
                lastAtExport().render(false)
            }
        } else {
            // Only the tail creates the request. Both the request and its result are recycled
            // here.
            Request.obtain().also {
                it.setIsPreviewMode(current)
            }.let {
                render(it).recycle()
                it.recycle()
            }
        }
    }

    open fun requestSourceAnswer(requestI: RequestI): SourceResultI {
        val requested = requestI.asRequested()

        // Preview requests read from the preview chain, and export requests read from the export
        // chain.
        val prevOp = if (requested.isPreviewMode) prevOperation else prevExportOperation

        val sourceResult: SourceResultI? =
            prevOp?.render(requested)?.asSourceResult()

        return sourceResult ?: run {
            Log.e("Error", "Missing previous operation for " +
                    "\"${this::class.java.simpleName}\", please specify a start " +
                    "operation e.g. a loader or a content generator")
            prevOperation!!.render(requested).asSourceResult()
        }
    }

    @WorkerThread
    open fun requestSourceAsTextureOrNull(requestI: RequestI): GlTexture? {
        val sourceResult = requestSourceAnswer(requestI)

        // A source of type None gives null instead of a texture. The source result is recycled in
        // either case.
        return if (sourceResult.nativeType == SourceResultI.Type.None) {
            null
        } else {
            sourceResult.asGlTexture()
        }.also {
            sourceResult.recycle()
        }
    }

    @WorkerThread
    open fun requestSourceAsTexture(requestI: RequestI): GlTexture {
        val sourceResult = requestSourceAnswer(requestI)

        return sourceResult.asGlTexture().also {
            sourceResult.recycle()
        }
    }

    open fun onOperatorReleased() {
        // Can be overwritten if needed
    }

    @WorkerThread
    open fun requestSourceAsTextureIfDone(requestI: RequestI): GlTexture? {
        val sourceResult = requestSourceAnswer(requestI)

        // Returns null while the source is not complete yet.
        return if (sourceResult.isComplete) {
            sourceResult.asGlTexture()
        } else {
            null
        }.also {
            sourceResult.recycle()
        }
    }

    @WorkerThread
    open fun requestSourceAsBitmap(requestI: RequestI): Bitmap {
        val sourceResult = requestSourceAnswer(requestI)

        return sourceResult.asBitmap().also {
            sourceResult.recycle()
        }
    }

    fun hasPrevOperation(current: Boolean): Boolean {
        if (!current && prevOperation != null) {
            return true
        } else if (current && prevExportOperation != null) {
            return true
        }
        return false
    }

    @WorkerThread
    fun sourceTextureAsRequested(dependOn: Requested): GlTexture {
        val requested = Request.generateSourceRequest(dependOn)
        val orNull = requestSourceAsTexture(requested)
        requested.recycle()
        return orNull
    }

    fun sourceTextureAsRequestedOrNull(dependOn: Requested): GlTexture? {
        return if (hasPrevOperation(!dependOn.isPreviewMode)) {
            val requested = Request.generateSourceRequest(dependOn)
            val orNull = requestSourceAsTextureOrNull(requested)
            requested.recycle()
            orNull
        } else {
            null
        }
    }

    fun last(): RoxOperation {
        // Follows nextOperation links to the tail. An operation with no next is its own tail.
        var operation: RoxOperation = this
        while (true) {
            operation = operation.nextOperation ?: return operation
        }
    }

    fun lastAtExport(): RoxOperation {
        var operation: RoxOperation = this
        while (true) {
            operation = operation.nextExportOperation ?: return operation
        }
    }

    override fun toString(): String {
        return "RoxOperation" +
                "{id=" + this::class.java.name +
                '}'.toString()
    }

    /**
     * Read once at construction, so the app resources must be available by then.
     */
    val uiDensity: Float = PESDK.getAppResource().displayMetrics.density

    interface Callback {
        fun onDirtyFlag(operation: RoxOperation)
    }

    /**
     * A sentinel that tells a not-yet-created value apart from any real value.
     */
    private object UNINITIALIZED_VALUE

    /**
     * A value that is created by [initializer] when the operation is set up.
     */
    inner class SetupInit<T : Any>(internal var initializer: () -> T) {
        /**
         * Reading value before init() hands back the sentinel, not a T.
         */
        private var _value: Any? = UNINITIALIZED_VALUE
        init {
            // Registers itself with the enclosing operation, which initializes it at the next
            // setup.
            setupBlocks.add(this)
        }

        fun init() {
            // Runs again after each onRelease(), replacing the previous value.
            _value = initializer.invoke()
        }

        val value: T
            get() = _value as T

        operator fun getValue(thisRef: Any?, property: KProperty<*>) = value

        override fun toString() = value.toString()
    }
}
