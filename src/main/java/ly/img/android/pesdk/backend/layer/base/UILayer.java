/*
 * Base for editor layers that draw an interface overlay on a canvas rather than image content. The
 * constructor sets up a permanent transformation and an empty stage rect and turns on UI drawing.
 * The stage follows the view size through onSizeChanged. The transformation copies the editor's
 * world transformation each time the transformation event fires. Activation, deactivation,
 * transformation updates and renderUi all end in postInvalidateUi, so subclasses only implement
 * onDrawUI and, if needed, onMotionEvent.
 */
package ly.img.android.pesdk.backend.layer.base;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import ly.img.android.PESDK;
import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.model.chunk.Transformation;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.TransformedMotionEvent;

/**
 * Base class for {@link UILayer}s
 */
public abstract class UILayer extends LayerBase {
    /**
     * Copy of the editor's world transformation, refreshed by onTransformationUpdated; marked
     * permanent so a stray recycle() only logs.
     */
    @NonNull
    protected Transformation transformation;
    /**
     * Drawing area from (0,0) to the current layer size; empty until the first onSizeChanged.
     */
    @NonNull
    protected Rect stage;

    public UILayer(StateHandler stateHandler) {
        super(stateHandler);
        transformation = Transformation.permanent();
        stage = new Rect();

        // Without this flag the layer would not be asked to draw its UI.
        setWillDrawUi(true);
    }

    /**
     * Resources
     *
     * @return the apps resources
     */
    public Resources getResources() {
        return PESDK.getAppResource();
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void onActivated() {
        super.onActivated();
        renderUi();
    }

    @Override
    public void onDeactivated() {
        super.onDeactivated();
        renderUi();
    }

    @Override
    public abstract void onDrawUI(Canvas canvas);

    @Override
    @MainThread
    public void onMotionEvent(@NonNull TransformedMotionEvent event) {
    }

    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);

        // Reuses the same Rect so references to stage stay valid across resizes.
        stage.set(0, 0, w, h);
    }

    @SuppressWarnings("UnusedParameters")
    @OnEvent("EditorShowState.TRANSFORMATION")
    public void onTransformationUpdated(EditorShowState readOnly) {
        Transformation model = readOnly.obtainWorldTransformation();
        // set copies the matrix values into the permanent instance, so the obtained model can be
        // recycled right after.
        transformation.set(model);
        model.recycle();

        postInvalidateUi();
    }

    /**
     * Render the UI to the UI-Thread again.
     * This can get called by a modification of the UILayer.
     * Invalidates the UI via postInvalidateUi().
     */
    @AnyThread
    public void renderUi() {
        postInvalidateUi();
    }
}
