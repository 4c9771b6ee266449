/*
 * Animates a container open from a height of 1 pixel to its measured content height and back to
 * gone, using a bounce interpolator over 500 ms. Both animations drive setHeight, which rewrites
 * the layout params and requests layout again for the view and every descendant on each frame.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class ExpandableView extends RelativeLayout {

    public static final int ANIMATION_DURATION = 500;

    public ExpandableView(Context context) {
        this(context, null);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVisibility(View.GONE);
        // setHeight needs layout params, which a view normally receives only when it is added to
        // its parent after construction, so the call is posted.
        post(new Runnable() {
            @Override
            public void run() {
                setHeight(1);
            }
        });
    }

    /**
     * Walks the tree depth first, requesting layout on children before their parent, so every
     * descendant measures again with the new height.
     */
    public final void requestLayout(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                requestLayout(group.getChildAt(i));
            }
        }

        view.requestLayout();
    }

    public void expand() {
        // raw layout params values are passed as measure specs
        int widthSpec = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightSpec = ViewGroup.LayoutParams.WRAP_CONTENT;
        measure(widthSpec, heightSpec);
        // Target height for the animation, taken before the view is shrunk to 1 pixel.
        final int targetHeight = getMeasuredHeight();


        setHeight(1);
        setVisibility(View.VISIBLE);


        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation transformation) {
                // Height grows in proportion to the interpolated time, e.g. 150 px at 0.5 for a
                // 300 px target; the last frame switches to WRAP_CONTENT so later content changes
                // still resize the view.
                setHeight(interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime));
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setInterpolator(new BounceInterpolator());
        animation.setDuration(ANIMATION_DURATION);
        startAnimation(animation);
    }

    public void collapse() {
        // Starts from the last measured height; a view that was never measured starts from 0.
        final int initialHeight = getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation transformation) {

                if (interpolatedTime == 1) {
                    setVisibility(View.GONE);
                } else {
                    // Shrinks linearly, e.g. 225 px at 0.25 for a 300 px start; the last frame
                    // hides the view instead of setting a height.
                    setHeight(initialHeight - (int) (initialHeight * (interpolatedTime)));
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setInterpolator(new BounceInterpolator());
        animation.setDuration(ANIMATION_DURATION);
        startAnimation(animation);
    }


    public void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A height of 0 is stored as 1, so a collapse frame that computes 0 keeps a 1 pixel view
        // until it is hidden.
        params.height = height == 0 ? 1 : height;
        setLayoutParams(params);
        requestLayout(this);
    }
}
