/*
 * Registers a fixed set of shape stickers in the editor's asset configuration. init looks up the
 * AssetConfig model from the given settings holder, takes its map of ImageStickerAsset entries and
 * adds twenty entries: fifteen badges, two arrows and three sprays. Each entry pairs a string
 * identifier with the drawable resource of the same name, and every entry uses the
 * COLORIZED_STICKER option mode.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.assets.sticker.shapes.R;
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.linker.ConfigMap;

public final class InitAssetsStickerShape {
  /**
   * The holder must be able to supply an AssetConfig model. The method keeps no state of its own,
   * so each call repeats all twenty add calls against whatever map that holder returns.
   */
  public static void init(SettingsHolderInterface settingsHolder) {
    // The map is looked up once and reused for every add below, so all entries go into the same
    // ImageStickerAsset map of this holder's AssetConfig.
    ConfigMap<ImageStickerAsset> assetMap =
      settingsHolder.getSettingsModel(AssetConfig.class).getAssetMap(ImageStickerAsset.class);

    //region Shapes
    {
      //region Colorized
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_badge_01", R.drawable.imgly_sticker_shapes_badge_01,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));
      // Badges are added in the order written, not sorted by number (01, 04, 12, 06, ...). When
      // adding or renaming an entry, keep the identifier string and its R.drawable reference in
      // step, since both are typed out by hand.
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_badge_04", R.drawable.imgly_sticker_shapes_badge_04,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_badge_12", R.drawable.imgly_sticker_shapes_badge_12,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_badge_06", R.drawable.imgly_sticker_shapes_badge_06,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_badge_13", R.drawable.imgly_sticker_shapes_badge_13,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_badge_36", R.drawable.imgly_sticker_shapes_badge_36,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_badge_08", R.drawable.imgly_sticker_shapes_badge_08,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_badge_11", R.drawable.imgly_sticker_shapes_badge_11,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_badge_35", R.drawable.imgly_sticker_shapes_badge_35,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_badge_28", R.drawable.imgly_sticker_shapes_badge_28,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_badge_32", R.drawable.imgly_sticker_shapes_badge_32,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_badge_15", R.drawable.imgly_sticker_shapes_badge_15,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_badge_20", R.drawable.imgly_sticker_shapes_badge_20,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_badge_18", R.drawable.imgly_sticker_shapes_badge_18,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_badge_19", R.drawable.imgly_sticker_shapes_badge_19,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));

      // Arrow shapes follow the badges and use the same colorized mode; only numbers 02 and 03 are
      // registered.
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_arrow_02", R.drawable.imgly_sticker_shapes_arrow_02,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_arrow_03", R.drawable.imgly_sticker_shapes_arrow_03,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));

      // Spray shapes come last, in the order 01, 04, 03.
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_spray_01", R.drawable.imgly_sticker_shapes_spray_01,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_spray_04", R.drawable.imgly_sticker_shapes_spray_04,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));
      assetMap.add(new ImageStickerAsset("imgly_sticker_shapes_spray_03", R.drawable.imgly_sticker_shapes_spray_03,
        ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER
      ));
      //endregion
    }
    //endregion
  }

}
