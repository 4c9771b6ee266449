/*
 * Binds one ColorItem to a list cell, showing its name as label and accessibility text and its
 * color as the swatch background, and turns taps on the content holder into a selection followed
 * by an item click. The item stored by bindData is what two event handlers later work on: when
 * that item is a ColorPipetteItem and the cell is selected and attached, they copy the smoothed
 * color and the position from the shared ColorPipetteState into it. Only the color handler asks
 * for a redraw; before the first bind both handlers do nothing.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.panels.item.ColorItem;
import ly.img.android.pesdk.ui.panels.item.ColorPipetteItem;

/**
 * It handles a single color item view in the RecyclerView.
 */
@Keep
public class ColorViewHolder extends DataSourceListAdapter.DataSourceViewHolder<ColorItem, Void> implements View.OnClickListener {
    @Nullable
    private final TextView textView;
    @Nullable
    private final View colorView;
    public final View contentHolder;
    @Nullable
    private final View itemOptionIcon;
    /**
     * Fetched once in the constructor and only read by the two event handlers below.
     */
    private ColorPipetteState colorPipetteState;
    /**
     * Null until bindData runs, so the instanceof checks in the handlers fail and nothing is
     * changed on an unbound cell.
     */
    private ColorItem currentItem;

    @Override
    @MainThread
    public void bindData(ColorItem item) {
        currentItem = item;

        itemView.setContentDescription(item.getName());

        if (textView != null) {
            textView.setText(item.getName());
        }

        if (colorView != null) {
            colorView.setBackgroundColor(item.getData().getColor());
        }
    }

    @Keep
    public ColorViewHolder(@NonNull View view) {
        super(view);

        colorPipetteState = getStateHandler().getStateModel(ColorPipetteState.class);

        textView = (TextView) view.findViewById(R.id.label);
        colorView = view.findViewById(R.id.colorView);
        contentHolder = view.findViewById(R.id.contentHolder);
        itemOptionIcon = view.findViewById(R.id.itemOptionIcon);

        // Clicks are taken from the content holder only, so taps elsewhere on itemView do not
        // select the color.
        contentHolder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dispatchSelection();
        dispatchOnItemClick();
    }

    @MainThread
    @OnEvent("ColorPipetteState.SMOOTH_COLOR")
    public void onColorValueChanged() {
        // All three checks must pass: only the selected, attached cell holding a pipette item
        // follows the pipette, and a plain ColorItem is never overwritten.
        if (contentHolder.isSelected() && isAttached && currentItem instanceof ColorPipetteItem) {
            ((ColorPipetteItem) currentItem).setColor(colorPipetteState.getSmoothColor());
            // Requests a refresh so the swatch shows the new color; the position handler below
            // updates the item without one.
            dispatchInvalidate();
        }
    }

    @MainThread
    @OnEvent("ColorPipetteState.POSITION")
    public void onPositionChanged() {
        if (contentHolder.isSelected() && isAttached && currentItem instanceof ColorPipetteItem) {
            ((ColorPipetteItem) currentItem).setPipettePositionX(colorPipetteState.getPositionX());
            ((ColorPipetteItem) currentItem).setPipettePositionY(colorPipetteState.getPositionY());
        }
    }

    @Override
    public void setSelectedState(boolean isSelected) {
        if (itemOptionIcon != null) {
            // GONE removes the icon from layout, so only the selected cell reserves room for it.
            itemOptionIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }
        contentHolder.setSelected(isSelected);
    }
}
