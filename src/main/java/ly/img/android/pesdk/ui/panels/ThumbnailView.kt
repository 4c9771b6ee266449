/*
 * Texture view that keeps redrawing the shared preview texture from RoxLoadOperation into a
 * full-viewport rectangle. Each onDrawGl call clears to opaque black and draws the preview if one
 * exists. While the view is attached, it then posts another render, so drawing repeats until the
 * view is detached.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.opengl.GLES20
import android.util.AttributeSet
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.canvas.GlShape
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUITextureView

open class ThumbnailView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : ImgLyUITextureView(context, attr, defStyle) {

    private val shape: GlRect by SetupInit { GlRect(GlShape.FILL_VIEWPORT_VERTICES_DATA_VERTICAL_FLIPPED, true) }
    private val shapeDrawProgram: GlProgramShapeDraw by SetupInit { GlProgramShapeDraw() }

    override fun glSetup() = true

    override fun onDrawGl() {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // With no preview texture, only the black clear color is shown. Dynamic input is enabled
        // when the texture is external.
        RoxLoadOperation.previewTexture?.let { previewTexture ->
            shapeDrawProgram.setUseDynamicInput(previewTexture.isExternalTexture)

            shape.enable(shapeDrawProgram)
            shapeDrawProgram.setUniformImage(previewTexture)
            shape.draw()
            shape.disable()
        }

        // Only repeat if the view is actually attached to the view hierarchy
        if (isAttached) {
            // Posting to the view's queue, rather than rendering inline, keeps onDrawGl from
            // calling itself recursively.
            post { render() }
        }
    }
}
