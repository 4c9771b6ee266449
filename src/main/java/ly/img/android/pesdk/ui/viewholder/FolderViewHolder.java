/*
 * Binds a folder entry to a cell with a label and a thumbnail, and marks itemView as selected
 * while the folder is open instead of using setSelectedState, which is empty. A static thumbnail
 * is shown straight away; otherwise the image is hidden by alpha until createAsyncData renders a
 * Bitmap and the two-argument bindData shows it opaque. Taps only dispatch an item click, never a
 * selection.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.panels.item.FolderItem;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

/**
 * It handles a single folder item view in the RecyclerView.
 */
@Keep
public class FolderViewHolder extends DataSourceListAdapter.DataSourceViewHolder<FolderItem, Bitmap> implements View.OnClickListener {
    public final View contentHolder;
    @Nullable
    private final ImageSourceView imageView;
    @Nullable
    private final TextView textView;

    @Override
    public Bitmap createAsyncData(FolderItem folderItem) {
        // Renders only for items without a static thumbnail, at Math.round(uiDensity * 64) pixels,
        // for example 192 at density 3.0.
        return (!folderItem.hasStaticThumbnail()) ? folderItem.getThumbnailBitmap(Math.round(uiDensity * 64)) : null;
    }

    @Override
    public void bindData(FolderItem folderItem) {
        itemView.setContentDescription(folderItem.getName());

        // The open state is shown through itemView's selected flag, not the content holder's.
        itemView.setSelected(folderItem.isOpen());

        if (textView != null) {
            textView.setText(folderItem.getName());
        }

        if (imageView != null) {
            if (folderItem.hasStaticThumbnail()) {
                imageView.setAlpha(1f);
                imageView.setImageSource(folderItem.getThumbnailSource());
            } else {
                // Alpha 0 hides any image left from a recycled cell while keeping its layout space
                // until the rendered bitmap arrives.
                imageView.setAlpha(0f);
            }
        }
    }

    @Override
    public void bindData(FolderItem folderItem, Bitmap renderedThumbBitmap) {
        if (imageView != null) {
            imageView.setAlpha(1f);
            imageView.setImageBitmap(renderedThumbBitmap);
        }
    }

    @Keep
    public FolderViewHolder(@NonNull View view) {
        super(view);

        textView = (TextView) view.findViewById(R.id.label);
        imageView = (ImageSourceView) view.findViewById(R.id.image);

        contentHolder = view.findViewById(R.id.contentHolder);
        contentHolder.setOnClickListener(this);
        // Set to true here, whereas SpaceFillViewHolder sets it to false.
        receiveTouches = true;
    }

    @Override
    public void onClick(View v) {
        dispatchOnItemClick();
    }

    /**
     * Left empty because folder highlighting comes from isOpen in bindData.
     */
    @Override
    public void setSelectedState(boolean isSelected) {
        // No selection
    }

}
