/*
 * Root container that blocks touch input while the editor is loading data or exporting. While
 * attached it is registered with the StateHandler found in its context, receives ProgressState
 * events through the annotated methods, and toggles its enabled flag, which both touch methods
 * read.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;

import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class EditorRootView extends RelativeLayout {
    public EditorRootView(Context context) {
        this(context, null, 0);
    }

    public EditorRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setEnabled(true);
    }

    public EditorRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            StateHandler stateHandler = StateHandler.findInViewContext(getContext());
            // Paired with the unregister in onDetachedFromWindow; if no StateHandler is found, the
            // stack trace is printed and the view stays unregistered.
            stateHandler.registerSettingsEventListener(this);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            StateHandler stateHandler = StateHandler.findInViewContext(getContext());
            stateHandler.unregisterSettingsEventListener(this);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, returning true intercepts every event so children receive none; when
        // enabled, interception follows the result of this layout's own touch handling.
        return !isEnabled() || super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view reports every event as consumed, so it is not passed on to the parent.
        return !isEnabled() || super.onTouchEvent(event);
    }

    @OnEvent({"ProgressState.LOADING_START", "ProgressState.LOADING_FINISH"})
    @MainThread
    public void onLoadingDataStateChanged(ProgressState progressState) {
        // Each handler sets the flag from its own progress flag only, so the last event received
        // decides whether input is enabled.
        setEnabled(!progressState.isLoadingDataRunning());
    }

    @OnEvent({"ProgressState.EXPORT_START", "ProgressState.EXPORT_FINISH"})
    @MainThread
    public void onExportStateChanged(ProgressState progressState) {
        setEnabled(!progressState.isExportRunning());
    }
}
