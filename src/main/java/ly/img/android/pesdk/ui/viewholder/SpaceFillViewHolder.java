/*
 * Sizes an empty spacer cell from its SpaceItem along the list's scroll direction; it takes no
 * touches and has no selection state.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.panels.item.SpaceItem;

/**
 * It handles a single empty item view in the RecyclerView to fill space at the border of a list.
 */
@Keep
public class SpaceFillViewHolder extends DataSourceListAdapter.DataSourceViewHolder<SpaceItem, Void> {
    @Keep
    public SpaceFillViewHolder(@NonNull View view) {
        super(view);
        // Spacers ignore touches, unlike folder cells, which set this to true.
        receiveTouches = false;
    }

    @Override
    public void bindData(SpaceItem item) {
        // In a vertical list the size becomes the height and the width fills the parent; in a
        // horizontal list the reverse, for example size 40 gives MATCH_PARENT by 40 in a vertical
        // list.
        int size = item.getSize();
        if (isInVerticalLayout) {
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        } else {
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
    /**
     * Empty because a spacer never shows a selection.
     */
    @Override
    public void setSelectedState(boolean isSelected) {
    }

}
