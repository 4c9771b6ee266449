package ly.img.android.pesdk.backend.views.abstracts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerContext;

/**
 * RelativeLayout base that resolves its StateHandler in the constructor and forwards window attach
 * and detach to the UI hooks.
 */
public abstract class ImgLyUIRelativeContainer extends RelativeLayout implements StateHandlerContext {

    protected float uiDensity;

    public ImgLyUIRelativeContainer(Context context) {
        this(context, null);
    }

    public ImgLyUIRelativeContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgLyUIRelativeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The null initializer of stateHandler runs after super() but before this line. Any value
        // set during super() is therefore cleared and looked up again here.
        stateHandler = getStateHandler();
        uiDensity = getResources().getDisplayMetrics().density;
    }

    private StateHandler stateHandler = null;

    @Override
    public StateHandler getStateHandler() {
        if (stateHandler == null) {
            // Outside edit mode, a context without a handler makes this throw an unchecked
            // exception.
            try {
                if (isInEditMode()) {
                    stateHandler = new StateHandler(getContext());
                } else {
                    stateHandler = StateHandler.findInViewContext(getContext());
                }
            } catch (StateHandler.StateHandlerNotFoundException e) {
                throw new RuntimeException(e);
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
    public void onAttachedToUI(StateHandler stateHandler) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The hook runs before registration, and detach reverses the order, so no settings event
        // reaches a subclass after its detach hook.
        onAttachedToUI(stateHandler);
        stateHandler.registerSettingsEventListener(this);
    }

    /**
     * Pay attention that the stateHandler must not be assigned collect here.
     * Ist can be implicitly added to null on this moment
     *
     * @param stateHandler to detach from
     */
    public void onDetachedFromUI(StateHandler stateHandler) {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stateHandler.unregisterSettingsEventListener(this);
        onDetachedFromUI(stateHandler);
    }

}
