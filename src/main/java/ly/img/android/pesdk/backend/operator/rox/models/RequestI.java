package ly.img.android.pesdk.backend.operator.rox.models;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.Recyclable;
import ly.img.android.pesdk.backend.model.chunk.Transformation;

import org.jetbrains.annotations.NotNull;

/**
 * Represents a request to the rendering engine.
 */
public interface RequestI extends Recyclable {

    /**
     * The operations to export the request to render
     */
    @NotNull
    Requested asRequested();

    /**
     * Sets the interested area by the vertices
     * @param rectVertices the current set of vertices
     * @param angle the (optional) angle
     * @param handling the mode handling
     */
    @NotNull
    RequestI setRegion(@NotNull MultiRect rectVertices, float angle, int handling);

    /**
     * Sets the interested area by the vertices
     * @param rectVertices the current set of vertices
     */
    @NotNull
    RequestI setRegion(@NotNull MultiRect rectVertices);

    /**
     * Sets the interested area by the coordinates
     * @param left the left coordinate
     * @param top the top coordinate
     * @param width the width
     * @param height the height
     * @param angle the (optional) angle
     * @param handling the mode handling
     */
    @NotNull
    RequestI setRegion(float left, float top, float width, float height, float angle, int handling);

    /**
     * Sets the interested area by the coordinates
     * @param left the left coordinate
     * @param top the top coordinate
     * @param width the width
     * @param height the height
     */
    @NotNull
    RequestI setRegion(float left, float top, float width, float height);

    /**
     * Whether or not this is a preview request.
     */
    @NotNull
    RequestI setIsPreviewMode(boolean isPreviewMode);

    /**
     * Set the source downscale.
     * @param toDivide: how much to divide the image
     */
    @NotNull
    RequestI setSourceScale(float toDivide);

    /**
     * Like the other setters, this returns a request so that calls can be chained.
     */
    @NotNull
    RequestI concatTransformation(@NotNull Transformation transformation);

    @NotNull
    RequestI setSourceSampling(float sourceSampling);

    /**
     * @param transformation: the transformation
     * @return the same request: for chaining
     */
    @NotNull
    RequestI setTransformation(@NotNull Transformation transformation);

    /**
     * Static helper for implementers. Recycling a request only delegates to the Recyclable
     * default.
     */
    final class DefaultImpls {
        public static void onRecycle(@NotNull RequestI request) {
            Recyclable.DefaultImpls.onRecycle(request);
        }
    }
}
