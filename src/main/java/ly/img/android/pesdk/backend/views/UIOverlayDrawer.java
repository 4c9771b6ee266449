package ly.img.android.pesdk.backend.views;

import android.graphics.Canvas;

import org.jetbrains.annotations.NotNull;

/**
 * UI View Part from the {@link EditorPreview}
 */
public interface UIOverlayDrawer {
    /**
     * Set if the UI will Draw something.
     * Has always to be true if some is drawn to prevent visual artifacts
     *
     * @return will draw on DrawUi
     */
    boolean getWillDrawUi();

    /**
     * Draw the the {@link Canvas} to the UI-thread and over the ui-elements and not over the render preview
     *
     * @param canvas to render on
     */
    void onDrawUI(@NotNull Canvas canvas);
}
