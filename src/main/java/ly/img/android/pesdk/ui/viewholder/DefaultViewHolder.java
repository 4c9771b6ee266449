/*
 * Binds a tool item to a cell with a label and an optional thumbnail, in two stages.
 * bindData(item) sets the name and either shows the item's static thumbnail source or clears the
 * image; for items without a static thumbnail, createAsyncData builds a ThumbnailResult and
 * bindData(item, result) puts it into the image view. A ThumbnailResult holds either a Bitmap or a
 * Drawable, the Drawable being used only for GIF sources when the context belongs to the VESDK
 * product. Taps on the content holder dispatch a selection and then an item click.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.IMGLYProduct;
import ly.img.android.pesdk.backend.decoder.ImageFileFormat;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.panels.item.AbstractItem;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

/**
 * It handles a single tool item view in the RecyclerView.
 */
@Keep
public class DefaultViewHolder extends DataSourceListAdapter.DataSourceViewHolder<AbstractItem, DefaultViewHolder.ThumbnailResult> implements View.OnClickListener {
    public final View contentHolder;
    @Nullable
    private final ImageSourceView imageView;
    @Nullable
    private final TextView textView;
    private final Context context;

    @Override
    public ThumbnailResult createAsyncData(AbstractItem toolItem) {
        // Returns null when there is no image view or the item has a static thumbnail; the
        // two-argument bindData then leaves the image alone.
        if (imageView != null && (!toolItem.hasStaticThumbnail())) {
            ImageSource thumbnailSource = toolItem.getThumbnailSource();
            if (thumbnailSource != null && thumbnailSource.getImageFormat() == ImageFileFormat.GIF) {
                // A GIF source becomes a Drawable only under VESDK; GIFs under any other product
                // and all non-GIF sources fall through to the bitmap below.
                if (IMGLYProduct.getProductOfContext(context) == IMGLYProduct.VESDK) {
                    return new ThumbnailResult(thumbnailSource.getDrawable());
                }
            }
            // Renders at 64 density-scaled pixels, for example uiDensity 2.0 gives
            // Math.round(128.0) = 128 and 1.5 gives 96.
            return new ThumbnailResult(toolItem.getThumbnailBitmap(Math.round(uiDensity * 64)));
        }
        return null;
    }

    @Override
    public void bindData(AbstractItem toolItem) {
        itemView.setContentDescription(toolItem.getName());

        if (textView != null) {
            textView.setText(toolItem.getName());
        }

        if (imageView != null) {
            if (toolItem.hasStaticThumbnail()) {
                imageView.setImageSource(toolItem.getThumbnailSource());
            } else {
                // Clears the image so a recycled cell does not show the previous item's thumbnail
                // until the rendered one arrives.
                imageView.setImageBitmap(null);
            }
        }
    }

    @Override
    public void bindData(AbstractItem toolItem, ThumbnailResult thumbResult) {
        if (imageView != null && thumbResult != null) {
            // The bitmap is preferred when set; otherwise the drawable is used, since each
            // constructor fills just one of the two fields.
            if (thumbResult.bitmap != null) {
                imageView.setImageBitmap(thumbResult.bitmap);
            } else {
                imageView.setImageDrawable(thumbResult.drawable);
            }
        }
    }

    @Keep
    public DefaultViewHolder(@NonNull View view) {
        super(view);

        textView = (TextView) view.findViewById(R.id.label);
        imageView = (ImageSourceView) view.findViewById(R.id.image);

        contentHolder = view.findViewById(R.id.contentHolder);
        contentHolder.setOnClickListener(this);

        // Kept for the product lookup in createAsyncData.
        context = view.getContext();
    }

    @Override
    public void onClick(View v) {
        dispatchSelection();
        dispatchOnItemClick();
    }

    @Override
    public void setSelectedState(boolean isSelected) {
        contentHolder.setSelected(isSelected);
    }

    /**
     * Carries exactly one non-null field, chosen by the constructor used; the other stays null.
     */
    public static class ThumbnailResult {
        public Bitmap bitmap;
        public Drawable drawable;

        public ThumbnailResult(Drawable drawable) {
            this.drawable = drawable;
        }

        public ThumbnailResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

}
