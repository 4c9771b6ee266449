/*
 * Read-only view of a recyclable render result, exposing its native type, completeness,
 * dirty-source flag and byte size, and returning it as a Bitmap or GlTexture.
 */
package ly.img.android.pesdk.backend.operator.rox.models;

import android.graphics.Bitmap;

import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.pesdk.backend.model.chunk.Recyclable;

import org.jetbrains.annotations.NotNull;

public interface SourceResultI extends Recyclable {
    /**
     * None marks a result that holds no image.
     */
    enum Type {
        None, Bitmap, GlTexture
    }

    @NotNull Type getNativeType();

    @NotNull Bitmap asBitmap();

    @NotNull GlTexture asGlTexture();

    boolean isComplete();

    boolean isDirtySource();

    int getByteSize();

    final class DefaultImpls {
        public static void onRecycle(@NotNull SourceResultI result) {
            Recyclable.DefaultImpls.onRecycle(result);
        }
    }
}
