/*
 * Declares a recyclable render result that holds a Bitmap or a GlTexture, set through the
 * chainable setResult overloads, plus flags for completeness and a dirty source; asSourceResult
 * exposes it as the read-only SourceResultI view.
 */
package ly.img.android.pesdk.backend.operator.rox.models;

import android.graphics.Bitmap;

import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.pesdk.backend.model.chunk.Recyclable;

import org.jetbrains.annotations.NotNull;

/**
 * Represents a result from the rendering engine.
 */
public interface ResultI extends Recyclable {

    /**
     * @return this result as a [SourceResultI]
     */
    @NotNull
    SourceResultI asSourceResult();

    boolean hasResult();

    int getByteSize();

    void setComplete(boolean complete);

    boolean isComplete();

    void setDirtySource(boolean isDirty);

    boolean isDirtySource();

    @NotNull
    ResultI setResult(@NotNull Bitmap bitmap);

    @NotNull
    ResultI setResult(@NotNull GlTexture texture);

    /**
     * Static helper for callers needing the default recycle step; it only forwards to Recyclable's
     * default.
     */
    final class DefaultImpls {
        public static void onRecycle(@NotNull ResultI result) {
            Recyclable.DefaultImpls.onRecycle(result);
        }
    }
}
