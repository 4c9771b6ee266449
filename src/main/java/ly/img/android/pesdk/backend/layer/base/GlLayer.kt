package ly.img.android.pesdk.backend.layer.base

import androidx.annotation.WorkerThread
import ly.img.android.opengl.canvas.GlObject
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.models.Requested

abstract class GlLayer(stateHandler: StateHandler) : GlLayerBase(stateHandler) {
    var needSetup = true
    private var needBlocksInit = true
    var isIncomplete = false
        private set

    private var glContextDestroyDetectionDummy: GlObject? = null

    fun finalize() {
        glContextDestroyDetectionDummy = null
    }

    fun flagAsIncomplete() {
        isIncomplete = true
    }

    /**
     * Called from the render thread draw the layer.
     *
     * @return true if the GlLayer could be drawn a done.
     * `false `if it is not ready and needs to draw again with the next pipeline flush
     *
     * @see [glSetup]
     */
    @WorkerThread
    fun glDrawLayer(requested: Requested): Boolean {
        // Cleared per draw, so the return value reflects only flagAsIncomplete calls made during
        // this draw.
        isIncomplete = false
        if (needBlocksInit) {
            needBlocksInit = false
            needSetup = true
            glContextDestroyDetectionDummy = object : GlObject() {
                override fun onRebound() {
                    super.onRebound()
                    needBlocksInit = true
                    needSetup = true
                    // After the flags are reset, the subclass onRebound hook runs on every GL
                    // relink.
                    this@GlLayer.onRebound()
                }

                override fun onRelease() {
                    needBlocksInit = true
                    needSetup = true
                }
            }
            // setupBlocks are rebuilt before glSetup, so glSetup can use their values.
            setupBlocks.forEach { it.init() }
        }
        if (needSetup) {
            needSetup = !glSetup()
            // Runs once per successful setup, including after a context rebuild.
            if (!needSetup) afterGlSetupDone()
        }

        if (!needSetup) {
            // A skipped draw still counts as done and returns true.
            if (shouldDrawLayer()) {
                onDrawLayer(requested)
            }
            return !isIncomplete
        }
        return false
    }

    /**
     * After the setup is done this method will be called on the Render thread.
     */
    @WorkerThread
    open fun afterGlSetupDone() {
    }

    override fun onActivated() {
        super.onActivated()
        // Activating or deactivating the layer asks for a redraw so the change shows.
        render()
    }

    override fun onDeactivated() {
        super.onDeactivated()
        render()
    }

    /**
     * Called on every GL relink.
     */
    open fun onRebound() {

    }

    open fun shouldDrawLayer() = true

    /**
     * Called on every frame and redraw from the render thread.
     *
     * @see [glSetup]
     */
    @WorkerThread
    abstract fun onDrawLayer(requested: Requested)

    val isSetupDone: Boolean
        get() = !needSetup
}
