/*
 * Shows items in a vertical grid whose column count is derived from the available width and a
 * column width. The constructor reads the column width from the spanSize attribute or falls back
 * to 48 dp, installs an empty adapter and the inner layout manager, and turns item animations off.
 * The layout manager recomputes the span count during layout only after the column width has
 * changed, and detaching the view drops its adapter.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.EmptyAdapter;

/**
 * This class is the base class to display overview lists of any kind. Like filter overview or sticker overview,
 * but every other content in a grid you can imagine
 * <p>
 * You can set up an {@link Adapter} as usual.
 */

public class GridListView extends RecyclerView {

    public static final int DEFAULT_COLUMN_SIZE_IN_DP = 48;

    public GridListView(Context context) {
        this(context, null);
    }

    public GridListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray;
        if (attrs != null) {
            typedArray = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.GridListView, defStyle, 0);
        } else {
            typedArray = null;
        }

        int columnSize = -1;
        if (typedArray != null) {
            // Read in pixels; -1 marks a missing attribute and is replaced by the 48 dp default in
            // the layout manager.
            columnSize = typedArray.getDimensionPixelSize(R.styleable.GridListView_spanSize, -1);
            typedArray.recycle();
        }

        setHasFixedSize(true);
        setAdapter(new EmptyAdapter());
        GridAutofitLayoutManager layoutManager = new GridAutofitLayoutManager(getContext(), columnSize);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        setItemAnimator(null);
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing the adapter on detach unlinks the current one from this view; it has to be set
        // again if the view is attached again.
        setAdapter(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }

    public class GridAutofitLayoutManager extends GridLayoutManager {

        /**
         * False if there is no change of the column size. True if one was requested
         */
        public boolean columnSizeChanged = true;

        /**
         * Current column size request
         */
        public int columnSize;

        public GridAutofitLayoutManager(Context context, int columnSize) {
            // Starts with a single span; the real count is computed in the first layout with a
            // non-zero size.
            super(context, 1);
            columnSize = checkedColumnWidth(context, columnSize);
            setColumnWidth(columnSize);
        }

        public final int checkedColumnWidth(Context context, int columnSize) {
            if (columnSize <= 0) {
                // Non-positive requests fall back to 48 dp converted to pixels, e.g. 144 px on a
                // density-3 display.
                columnSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        DEFAULT_COLUMN_SIZE_IN_DP, context.getResources().getDisplayMetrics());
            }
            return columnSize;
        }


        @Override
        public void onLayoutChildren(Recycler recycler, State state) {
            int width = getWidth();
            int height = getHeight();
            // Runs once per column width change and only once the view has a size, so a later
            // change of the view's width alone keeps the previous span count.
            if (columnSizeChanged && columnSize > 0 && width > 0 && height > 0) {
                int totalSpace;
                if (getOrientation() == VERTICAL) {
                    totalSpace = width - getPaddingRight() - getPaddingLeft();
                } else {
                    totalSpace = height - getPaddingTop() - getPaddingBottom();
                }
                // Number of whole columns that fit in the padded space, at least one; e.g. 1080 px
                // wide with no padding and 144 px columns gives 7.
                int spanCount = Math.max(1, totalSpace / columnSize);
                setSpanCount(spanCount);
                columnSizeChanged = false;
            }
            super.onLayoutChildren(recycler, state);
        }

        public void setColumnWidth(int newColumnWidth) {
            // Ignores non-positive and unchanged widths, so only a real change triggers a recount.
            if (newColumnWidth > 0 && newColumnWidth != columnSize) {
                columnSize = newColumnWidth;
                columnSizeChanged = true;
            }
        }
    }


}
