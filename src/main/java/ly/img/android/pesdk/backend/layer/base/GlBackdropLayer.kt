/*
 * Base for GL layers that can paint a given texture across the viewport before their own drawing.
 * glDrawLayer first runs the setup blocks and glSetup, and runs both again after the GL context is
 * rebound or released. It then draws the backdrop and calls onDrawLayer.
 */
package ly.img.android.pesdk.backend.layer.base

import android.opengl.GLES20
import androidx.annotation.CallSuper
import androidx.annotation.WorkerThread
import ly.img.android.opengl.canvas.GlObject
import ly.img.android.opengl.canvas.GlShape
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.models.Requested

abstract class GlBackdropLayer(
    stateHandler: StateHandler
) : GlLayerBase(stateHandler) {
    private var needBlocksInit = true
    private var needSetup = true
    var isIncomplete = false
        private set

    private var fullStage: GlShape? = null
    private var shapeDraw: GlProgramShapeDraw? = null
    private var glContextDestroyDetectionDummy: GlObject? = null

    fun flagAsIncomplete() {
        isIncomplete = true
    }

    @WorkerThread
    fun glDrawLayer(requested: Requested, texture: GlTexture? = null): Boolean {
        isIncomplete = false
        if (needBlocksInit) {
            needBlocksInit = false
            needSetup = true
            // Kept in a field so that its rebound and release callbacks can reset both flags,
            // which forces the setup blocks and glSetup to run again on the next draw.
            glContextDestroyDetectionDummy = object : GlObject() {
                override fun onRebound() {
                    super.onRebound()
                    needBlocksInit = true
                    needSetup = true
                }

                override fun onRelease() {
                    needBlocksInit = true
                    needSetup = true
                }
            }
            setupBlocks.forEach { it.init() }
        }
        if (needSetup) {
            // A false result leaves needSetup set, so glSetup is retried on the next call and this
            // call returns false.
            needSetup = !glSetup()
        }

        if (!needSetup) {
            // If the layer needs a backdrop, draw the given texture as backdrop
            if (needBackdrop() && texture != null) {
                // Requires this class's glSetup to have run, since fullStage and shapeDraw are
                // only created there; overriding setups must call super.
                fullStage!!.enable(shapeDraw!!)
                shapeDraw!!.setUniformImage(texture)
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                fullStage!!.disable()
            }
            onDrawLayer(requested, texture)
            // onDrawLayer can call flagAsIncomplete to make this return false.
            return !isIncomplete
        }
        return false
    }

    @CallSuper
    override fun glSetup(): Boolean {
        fullStage = GlShape(GlShape.FILL_VIEWPORT_VERTICES_DATA, true)
        shapeDraw = GlProgramShapeDraw()
        return true
    }

    abstract fun needBackdrop(): Boolean

    abstract fun onDrawLayer(requested: Requested, texture: GlTexture?)
}
