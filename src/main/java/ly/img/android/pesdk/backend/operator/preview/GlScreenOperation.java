package ly.img.android.pesdk.backend.operator.preview;

import android.opengl.GLES20;

import androidx.annotation.Nullable;

import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Operation that renders either to the screen or into an offscreen texture.
 */
public abstract class GlScreenOperation extends GlOperation {
    public GlFrameBufferTexture offscreenTexture;
    public boolean renderToScreen;
    private int offscreenWidth;
    private int offscreenHeight;

    /**
     * renderToScreen must be stored before super.render, because the final doOperation reads it to
     * choose the target.
     */
    public GlTexture render(GlTexture sourceTexture, boolean renderToScreen) {
        this.renderToScreen = renderToScreen;
        return super.render(sourceTexture);
    }

    @Nullable
    public abstract GlTexture doOperation(GlTexture sourceTexture, boolean useFrameBuffer,
                                          GlFrameBufferTexture offscreenTexture);


    /**
     * Final, so subclasses implement the three-argument form and receive the chosen target.
     */
    @Override
    @Nullable
    public final GlTexture doOperation(GlTexture sourceTexture) {
        // Do we render to screen?
        if (renderToScreen) {
            // Screen rendering passes no frame buffer.
            return doOperation(sourceTexture, false, null);
        } else {
            // Create the offscreen texture
            GlFrameBufferTexture frameBufferTexture = offscreenTexture;
            if (frameBufferTexture == null || offscreenWidth != stageWidth || offscreenHeight != stageHeight) {
                if (frameBufferTexture != null) frameBufferTexture.releaseGlContext();
                frameBufferTexture = offscreenTexture =
                        new GlFrameBufferTexture(stageWidth, stageHeight);
                frameBufferTexture.setBehave(GLES20.GL_NEAREST, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
                offscreenWidth = stageWidth;
                offscreenHeight = stageHeight;
            }

            // The texture is sized from stageWidth and stageHeight, so setSize must come first.
            // offscreenTexture always holds the current one.
            return doOperation(sourceTexture, true, frameBufferTexture);
        }
    }
}
