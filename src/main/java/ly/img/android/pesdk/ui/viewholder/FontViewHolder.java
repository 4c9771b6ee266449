/*
 * Shows a font entry as a fixed sample string from resources drawn in that font plus the font's
 * name. The FontAsset is resolved from the item through the FontAsset map of AssetConfig, which
 * the constructor fetches from the state handler. Local assets get their typeface in the first
 * bindData; for others the text keeps its current typeface until the two-argument bindData runs
 * after createAsyncData. Taps dispatch an item click before the selection.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.panels.item.FontItem;
import ly.img.android.pesdk.ui.text.R;

/**
 * It handles a single font item view in the RecyclerView.
 */
@Keep
public class FontViewHolder extends DataSourceListAdapter.DataSourceViewHolder<FontItem, Typeface> implements View.OnClickListener {
    @NonNull
    private final TextView textView;
    @NonNull
    private final TextView labelView;
    private final View contentHolder;
    /**
     * Needed by both binds and createAsyncData to resolve the item's FontAsset.
     */
    private AssetConfig assetConfig;

    @Override
    public Typeface createAsyncData(FontItem fontItem) {
        FontAsset fontAsset = fontItem.getData(assetConfig.getAssetMap(FontAsset.class));
        return fontAsset.getTypeface();
    }

    @Override
    public void bindData(FontItem fontItem) {
        FontAsset fontAsset = fontItem.getData(assetConfig.getAssetMap(FontAsset.class));
        if (fontAsset.isLocalAsset()) {
            // Non-local fonts keep the current typeface until the second bind.
            textView.setTypeface(fontAsset.getTypeface());
        }
        textView.setText(R.string.pesdk_text_button_fontPreview);
        labelView.setText(fontItem.getName());
    }

    @Override
    public void bindData(FontItem fontItem, Typeface typeface) {
        super.bindData(fontItem, typeface);
        // Looks the asset up again and applies its typeface; the typeface argument is passed only
        // to the superclass bind.
        FontAsset fontAsset = fontItem.getData(assetConfig.getAssetMap(FontAsset.class));
        textView.setTypeface(fontAsset.getTypeface());
    }

    @Keep
    public FontViewHolder(@NonNull View view) {
        super(view);

        textView = (TextView) view.findViewById(R.id.text);
        labelView = (TextView) view.findViewById(R.id.label);

        contentHolder = view.findViewById(R.id.contentHolder);
        contentHolder.setOnClickListener(this);

        assetConfig = stateHandler.getSettingsModel(AssetConfig.class);
    }

    @Override
    public void onClick(View v) {
        // Item click goes first, then selection.
        dispatchOnItemClick();
        dispatchSelection();
    }

    @Override
    public void setSelectedState(boolean isSelected) {
        contentHolder.setSelected(isSelected);
    }

}
