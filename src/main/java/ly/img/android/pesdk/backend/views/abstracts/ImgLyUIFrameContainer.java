package ly.img.android.pesdk.backend.views.abstracts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerContext;

/**
 * Base FrameLayout for editor UI. It finds its StateHandler through the view context and listens
 * for settings events only while attached to a window.
 */
public abstract class ImgLyUIFrameContainer extends FrameLayout implements StateHandlerContext {

    protected EditorShowState showState;

    protected float uiDensity = 1.0f;

    public ImgLyUIFrameContainer(Context context) {
        this(context, null);
    }

    public ImgLyUIFrameContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgLyUIFrameContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        uiDensity = getResources().getDisplayMetrics().density;
        // The stateHandler field initializer has already run by this point, because initializers
        // run right after super() and before this body.
        showState = stateHandler.getStateModel(EditorShowState.class);

    }

    /**
     * Field initializers run right after super() returns and before the rest of the constructor
     * body.
     */
    private StateHandler stateHandler = getStateHandler();

    @Override
    public StateHandler getStateHandler() {
        if (stateHandler == null) {
            // In edit mode a standalone handler is created. Otherwise a failed lookup is only
            // logged and null is returned.
            if (isInEditMode()) {
                stateHandler = new StateHandler(getContext());
            } else {
                try {
                    stateHandler = StateHandler.findInViewContext(getContext());
                } catch (StateHandler.StateHandlerNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return stateHandler;
    }

    /**
     * Pay attention that the stateHandler must not be assigned collect here.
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
        // The subclass hook runs before registration. Detach reverses this order, so settings
        // events arrive only between the two hooks.
        onAttachedToUI(stateHandler);
        stateHandler.registerSettingsEventListener(this);
    }

    /**
     * Pay attention that the stateHandler must not be assigned collect here.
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
        stateHandler.unregisterSettingsEventListener(this);
        onDetachedFromUI(stateHandler);
    }

}
