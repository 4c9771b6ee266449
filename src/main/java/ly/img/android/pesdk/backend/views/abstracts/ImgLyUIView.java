/*
 * Base view that binds itself to the editor's StateHandler. The handler is looked up once during
 * construction and cached; the view registers as a settings event listener while attached to a
 * window and unregisters when detached. Subclasses hook in through onAttachedToUI,
 * onDetachedFromUI and onDrawUI, and postInvalidateUi sends redraw requests through the editor
 * show state instead of invalidating this view.
 */
package ly.img.android.pesdk.backend.views.abstracts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.CallSuper;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerContext;

public abstract class ImgLyUIView extends View implements StateHandlerContext {
    public ImgLyUIView(Context context) {
        this(context, null);
    }

    public ImgLyUIView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgLyUIView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ImgLyUIView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Runs after the field initializers, so the null default on the field does not overwrite
        // this lookup.
        stateHandler = getStateHandler();
        uiDensity = getResources().getDisplayMetrics().density;
    }

    protected boolean isAttached = false;

    protected float uiDensity;

    private StateHandler stateHandler = null;

    @Override
    @AnyThread
    public final StateHandler getStateHandler() {
        // In the layout editor a standalone StateHandler is built; otherwise a failed search is
        // only logged, null is returned and the next call searches again.
        if (stateHandler == null) {
            try {
                if (isInEditMode()) {
                    stateHandler = new StateHandler(getContext());
                } else {
                    stateHandler = StateHandler.findInViewContext(getContext());
                }
            } catch (StateHandler.StateHandlerNotFoundException e) {
                e.printStackTrace();
            }
        }
        return stateHandler;
    }

    protected EditorShowState showState;

    /**
     * Pay attention that the StateHandler must not be assigned collect here.
     * Ist can be implicitly added to null on this moment
     *
     * @param stateHandler to attach from
     */
    @CallSuper
    public void onAttachedToUI(StateHandler stateHandler) {
    }

    @CallSuper
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is set before the subclass hook, and the hook runs before listener
        // registration, so subclasses can prepare before settings events reach this view.
        isAttached = true;
        onAttachedToUI(stateHandler);
        stateHandler.registerSettingsEventListener(this);
    }

    /**
     * Pay attention that the StateHandler must not be assigned collect here.
     * Ist can be implicitly added to null on this moment
     *
     * @param stateHandler to detach from
     */
    @CallSuper
    public void onDetachedFromUI(StateHandler stateHandler) {
    }

    @CallSuper
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
        // Reverse of attach: events stop before the subclass hook tears down its state.
        stateHandler.unregisterSettingsEventListener(this);
        onDetachedFromUI(stateHandler);
    }

    @CallSuper
    public void onDrawUI(Canvas canvas) {
    }

    @AnyThread
    public void postInvalidateUi() {
        showState.triggerUiOverlayRedraw();
    }

}
