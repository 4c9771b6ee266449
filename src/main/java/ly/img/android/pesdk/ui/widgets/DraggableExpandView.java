/*
 * Slides its children up and down together as a panel that is dragged by a thumb view and snaps
 * open or closed on release. The view keeps its own translationY field and applies that offset to
 * each child instead of moving itself; open, close and the touch handler all go through these
 * overridden accessors. A drag is tracked only when it starts within the thumb's vertical range,
 * and open and close cancel any running animation before starting their own.
 */
package ly.img.android.pesdk.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIRelativeContainer;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.utils.TransformedMotionEvent;

/**
 * An expandable panel that can be dragged open or closed by its thumb view.
 */
public class DraggableExpandView extends ImgLyUIRelativeContainer {

    /**
     * Extra touch margin around the thumb, multiplied by uiDensity in thumbRange.
     */
    public static final int DRAG_RANGE_OFFSET = 10;
    public float inStartY = 0;
    public Animator currentAnimation = null;
    public float translationY = 0;
    public View thumbView;

    public DraggableExpandView(Context context) {
        this(context, null);
    }

    public DraggableExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float getOpenPos() {
        return 0;
    }

    /**
     * The closed offset shifts the children down by the height minus the thumb's height, so only
     * the thumb stays within the view; without a thumb the full height is used.
     */
    private float getClosePos() {
        return getMeasuredHeight() - (thumbView == null ? 0 : thumbView.getMeasuredHeight());
    }

    public void open() {
        if (currentAnimation != null) {
            currentAnimation.cancel();
        }

        AnimatorSet set = new AnimatorSet();
        // The property name makes the animator call the overridden getter and setter, so it moves
        // the children rather than the view itself.
        Animator animator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), getOpenPos());
        set.playTogether(animator);
        set.setDuration(400);
        set.start();
        currentAnimation = set;
    }

    public void close() {
        close(false);
    }

    public void close(boolean immediately) {
        if (currentAnimation != null) {
            currentAnimation.cancel();
        }

        AnimatorSet set = new AnimatorSet();
        Animator animator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), getClosePos());
        set.playTogether(animator);
        // Even the short 10 ms duration runs as an animation, so the closed offset is reached over
        // the next frames, not during this call.
        set.setDuration(immediately ? 10 : 400);
        set.start();
        currentAnimation = set;
    }


    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Looks the thumb up by id after each added child until it is found; thumbRange needs it
        // to be set.
        if (thumbView == null) {
            thumbView = findViewById(R.id.draggerThumb);
        }
    }

    public boolean inInteractionMode = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TransformedMotionEvent copy = TransformedMotionEvent.obtain(event);
        if (copy.isCheckpoint()) {
            float[] tmp = copy.getPosition(0);
            float[] range = thumbRange();
            // Touches starting outside the thumb range are handed to the inherited handler and not
            // tracked; e.g. a thumb at 700–760 px with offset 0 and density 2 gives a range of
            // 680–780.
            if (tmp[1] < range[0] || tmp[1] > range[1]) {
                inInteractionMode = false;
                copy.recycle();
                return super.onTouchEvent(event);
            }
            copy.recycle();
            inInteractionMode = true;
            // The drag is measured from the offset at touch-down.
            inStartY = getTranslationY();
            return true;
        }
        if (copy.isRelease()) {
            copy.recycle();
            inInteractionMode = false;
            // The snap direction depends on the offset at touch-down, not at release: with a
            // height of 800, a drag that began at offset 700 opens, one that began at 0 closes.
            if (inStartY > getMeasuredHeight() / 2) {
                open();
            } else {
                close();
            }
            return true;
        }
        if (inInteractionMode) {
            final TransformedMotionEvent.TransformDiff transformDiff = copy.obtainTransformDifference();
            float targetY = inStartY + transformDiff.yDiff;
            transformDiff.recycle();
            copy.recycle();
            // Clamps between the open offset 0 and the closed offset, so a drag cannot move the
            // panel past either end.
            setTranslationY(Math.min(Math.max(getOpenPos(), targetY), getClosePos()));
            return true;
        } else {
            copy.recycle();
        }


        return super.onTouchEvent(event);
    }


    @Override
    public float getTranslationY() {
        return translationY;
    }

    @Override
    public void setTranslationY(float translationY) {
        // Stores the offset and moves each child by it; the view's own position stays unchanged.
        this.translationY = translationY;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            childAt.setTranslationY(translationY);
        }
    }

    /**
     * Returns the top and the bottom position of the touchable thumb area as float[2] array.
     *
     * @return the top and the bottom position as float[2] array.
     */
    public float[] thumbRange() {
        // Thumb bounds shifted by the current offset and widened by the margin on both sides;
        // thumbView must be non-null here.
        return new float[]{
                translationY + thumbView.getTop() - DRAG_RANGE_OFFSET * uiDensity,
                translationY + thumbView.getBottom() + DRAG_RANGE_OFFSET * uiDensity
        };
    }


    /**
     * Returns the top and the bottom position of the touchable thumb area as float[2] array.
     *
     * @return the top and the bottom position as float[2] array.
     * @deprecated use {@link #thumbRange()} instead
     */
    @Deprecated
    public float[] thumpRange() {
        return thumbRange();
    }
}
