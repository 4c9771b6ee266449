/*
 * Shows a font entry as sample text drawn in that font plus the font's name. The FontAsset is
 * resolved from the item through the FontAsset map of AssetConfig, which the constructor fetches
 * from the state handler. Local assets get their typeface in the first bindData; for other assets
 * the text keeps its current typeface until createAsyncData loads one and the two-argument
 * bindData applies it. The sample text is the shared static FontAsset.currentPreviewText, so every
 * cell shows the same string. Taps dispatch an item click before the selection.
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
import ly.img.android.pesdk.ui.panels.item.FontPreviewItem;
import ly.img.android.pesdk.ui.text.R;

/**
 * It handles a single font preview item view in the RecyclerView.
 */
@Keep
public class FontPreviewViewHolder extends DataSourceListAdapter.DataSourceViewHolder<FontPreviewItem, Typeface> implements View.OnClickListener {
    @NonNull
    private final TextView textView;
    @NonNull
    private final TextView labelView;
    private final View contentHolder;
    /**
     * Used by both binds and by createAsyncData, so it must be set before any of them runs, as the
     * constructor does.
     */
    private AssetConfig assetConfig;

    @Override
    public Typeface createAsyncData(FontPreviewItem fontPreviewItem) {
        // Typeface loading is kept out of the first bind; its result is handed to the two-argument
        // bindData.
        FontAsset fontAsset = fontPreviewItem.getData(assetConfig.getAssetMap(FontAsset.class));
        return fontAsset.getTypeface();
    }

    @Override
    public void bindData(FontPreviewItem fontPreviewItem) {
        FontAsset fontAsset = fontPreviewItem.getData(assetConfig.getAssetMap(FontAsset.class));
        // Non-local fonts leave the typeface unchanged here, so a recycled cell may show the
        // previous font until the loaded one is applied.
        if (fontAsset.isLocalAsset()) {
            textView.setTypeface(fontAsset.getTypeface());
        }
        textView.setText(FontAsset.currentPreviewText);
        labelView.setText(fontPreviewItem.getName());
    }

    @Override
    public void bindData(FontPreviewItem fontPreviewItem, Typeface typeface) {
        super.bindData(fontPreviewItem, typeface);
        // Applied after the superclass bind, using the typeface produced by createAsyncData.
        textView.setTypeface(typeface);
    }

    @Keep
    public FontPreviewViewHolder(@NonNull View view) {
        super(view);

        textView = (TextView) view.findViewById(R.id.text);
        labelView = (TextView) view.findViewById(R.id.label);

        contentHolder = view.findViewById(R.id.contentHolder);
        contentHolder.setOnClickListener(this);

        assetConfig = stateHandler.getSettingsModel(AssetConfig.class);
    }

    @Override
    public void onClick(View v) {
        // Item click is dispatched before selection, the reverse of the color and default holders.
        dispatchOnItemClick();
        dispatchSelection();
    }

    @Override
    public void setSelectedState(boolean isSelected) {
        contentHolder.setSelected(isSelected);
    }
}
