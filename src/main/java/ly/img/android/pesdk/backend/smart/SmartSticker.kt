package ly.img.android.pesdk.backend.smart

import android.content.Context

import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoderDrawable
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.text_design.type.DrawableFont
import ly.img.android.pesdk.kotlin_extension.requireAssetById

/**
 * This class is the abstract implementation of a dynamic sticker.
 *
 * @param context App context
 */
abstract class SmartSticker(context: Context?) : CanvasDecoderDrawable(context) {

  /**
   * The IDs of the fonts available for smart stickers.
   */
  enum class Font(val id: String) {
    /**
     * Each id string is looked up as a FontAsset id by getDrawableFont, so it has to match the id
     * of a registered font asset.
     */
    OpenSans("imgly_font_open_sans_bold"),
    NunitoBold("imgly_font_nunito_bold")
  }

  /**
   * Gets a [DrawableFont].
   *
   * @param font As specified by the [Font] Enum.
   * @return The actual [DrawableFont].
   */
  fun getDrawableFont(font: Font): DrawableFont =
      DrawableFont(assets.requireAssetById(FontAsset::class, font.id).typeface)
}
