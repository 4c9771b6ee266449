package ly.img.android.pesdk.backend.layer.base

import android.content.res.Resources
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import kotlin.reflect.KProperty
import ly.img.android.PESDK
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TransformedMotionEvent

/**
 * This is the base gl layer. Every layer that has a opengl renderer needs to be a subclass of this.
 */
abstract class GlLayerBase(stateHandler: StateHandler) : LayerBase(stateHandler) {

    /**
     * It is set to true if a [render] request was send but [postIdle] was not called.
     */
    @Volatile
    private var hasBusyRedrawRequest = false

    @Volatile
    private var renderIdle: Boolean = true
    /**
     * Runs on the main thread after a render request is handled. It reopens render() and replays
     * at most one request collapsed while busy.
     */
    private val postIdle: ThreadUtils.MainThreadRunnable = object : ThreadUtils.MainThreadRunnable() {
        override fun run() {
            renderIdle = true
            // If on other Thread was a render() call shile the render() Thread is busy. Just call this again.
            if (hasBusyRedrawRequest) {
                hasBusyRedrawRequest = false
                render()
            }
        }
    }

    val resources: Resources
        get() = PESDK.getAppResource()

    var imageToScreenUITransformation: Transformation = showState.obtainWorldTransformation()

    override fun isSelectable(): Boolean {
        return true
    }

    override fun doRespondOnClick(event: TransformedMotionEvent): Boolean {
        return false
    }

    @MainThread
    override fun onMotionEvent(event: TransformedMotionEvent) {

    }

    /**
     * Called on all layers when the world transformation changes
     */
    @MainThread
    @OnEvent("EditorShowState.TRANSFORMATION")
    open fun onWorldTransformationChanged(showState: EditorShowState) {
        // The obtained instance is recycled right after set, so imageToScreenUITransformation must
        // not keep a reference to it.
        val worldTransformation = showState.obtainWorldTransformation();
        imageToScreenUITransformation.set(worldTransformation)
        worldTransformation.recycle()
    }

    /**
     * Set up all data and parameters that depends on the gl context.
     * Instantiate Textures, Data Buffers and Shader.
     */
    @WorkerThread
    abstract fun glSetup(): Boolean

    /**
     * Evaluated once on first access; later changes to currentPreviewDisplay are not seen.
     */
    val isHeadlessRenderer: Boolean by lazy {
        showState.currentPreviewDisplay == null
    }

    val setupBlocks = mutableListOf<SetupInit<*>>()
    /**
     * Each instance adds itself to setupBlocks when constructed. value must not be read before
     * init(), because until then it holds the UNINITIALIZED_VALUE marker under an unchecked cast.
     */
    inner class SetupInit<T : Any>(internal var initializer: () -> T) {
        var _value: Any? = UNINITIALIZED_VALUE

        init {
            setupBlocks.add(this)
        }

        @Suppress("UNCHECKED_CAST")
        val value: T
            get() = _value as T
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value

        fun init() {
            // Runs the initializer again on each call, so a GL context rebuild yields fresh
            // values.
            _value = initializer()
        }

        override fun toString(): String {
            return value.toString()
        }
    }


    object UNINITIALIZED_VALUE

    /**
     * Example: three calls before postIdle runs cause one preview-dirty call right away and,
     * through hasBusyRedrawRequest, one more when postIdle runs.
     */
    @AnyThread
    open fun render() {
        if (renderIdle) {
            // Collapse duplicates calls to render() in one frame
            renderIdle = false
            if (willDrawUi) {
                postInvalidateUi()
            }
            showState.callPreviewDirty()
            ThreadUtils.postToMainThread(postIdle)
        } else
        // If there is a render() call but postIdle not yet get executed.
            hasBusyRedrawRequest = true
    }
}
