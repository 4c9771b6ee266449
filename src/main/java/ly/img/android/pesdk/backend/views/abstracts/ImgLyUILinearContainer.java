package ly.img.android.pesdk.backend.views.abstracts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerContext;

/**
 * LinearLayout base. Its handler and density come from field initializers, which run in
 * declaration order right after super().
 */
public abstract class ImgLyUILinearContainer extends LinearLayout implements StateHandlerContext {
    public ImgLyUILinearContainer(Context context) {
        this(context, null);
    }

    public ImgLyUILinearContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgLyUILinearContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StateHandler stateHandler = getStateHandler();

    public float uiDensity = getResources().getDisplayMetrics().density;


    @Override
    public StateHandler getStateHandler() {
        if (stateHandler == null) {
            // A failed lookup is rethrown unchecked, so outside edit mode the view cannot be built
            // without a handler.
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
     * Pay attention that the StateHandler must not be assigned collect here.
     * Ist can be implicitly added to null on this moment
     *
     * @param stateHandler to attach from
     */
    public void onAttachedToUI(StateHandler stateHandler) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttachedToUI(stateHandler);
        // Paired with the unregister in onDetachedFromWindow, so settings events are received only
        // while attached.
        stateHandler.registerSettingsEventListener(this);
    }

    /**
     * Pay attention that the StateHandler must not be assigned collect here.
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
