/*
 * Describes a sticker as an image source plus an optional option mode and makes it Parcelable. The
 * parcel constructor reads back exactly what writeToParcel writes, in the same order. Variants
 * come from the source. The companion factories create temporary assets for uploaded images or
 * rebuild an asset with metadata, handing multi-image assets to MultiImageStickerAsset.
 */
package ly.img.android.pesdk.backend.model.config

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import java.util.UUID
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import ly.img.android.pesdk.backend.decoder.ImageSource

open class ImageStickerAsset : AbstractAsset {

  val stickerSource: ImageSource
  val optionMode: OPTION_MODE?

  @JvmOverloads
  constructor(id: String?, stickerSource: ImageSource, mode: OPTION_MODE? = OPTION_MODE.NO_OPTIONS) : super(id!!) {
    this.stickerSource = stickerSource
    this.optionMode = mode
  }

  constructor(id: String?, @DrawableRes @RawRes stickerResId: Int, mode: OPTION_MODE?) : super(id!!) {
    this.stickerSource = ImageSource.create(stickerResId)
    this.optionMode = mode
  }

  constructor(id: String?, @DrawableRes @RawRes stickerResId: Int) : this(id, stickerResId, OPTION_MODE.NO_OPTIONS)

  constructor(p: Parcel) : super(p) {
    // Read right after the superclass fields and before the mode int, mirroring writeToParcel; a
    // null parcelable fails the !! check.
    stickerSource = p.readParcelable<ImageSource>(ImageSource::class.java.classLoader)!!
    // -1 marks a missing option mode
    optionMode = p.readInt().let { if (it == -1) null else OPTION_MODE.values()[it] }
  }

  override fun describeContents() = 0

  /**
   * Equality uses only stickerSource and optionMode, not id, and requires the same runtime class,
   * so a MultiImageStickerAsset never equals a plain asset.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as ImageStickerAsset
    return if (stickerSource != null) {
      stickerSource == other.stickerSource && optionMode == other.optionMode
    } else {
      other.stickerSource == null && optionMode == other.optionMode
    }
  }

  override fun getConfigType(): Class<out AbstractAsset> = ImageStickerAsset::class.java

  /**
   * Each variant is a new asset that keeps this id and option mode but uses the variant source.
   */
  open fun getVariantAsset(index: Int): ImageStickerAsset? = ImageStickerAsset(id, stickerSource.getVariant(index), optionMode)

  open fun getVariantCount() = stickerSource.getVariantCount()

  @Suppress("KDocMissingDocumentation")
  open fun hasVariants() = getVariantCount() > 1

  /**
   * Combines the two fields equals compares; a null mode adds 0, so a source hashing to 5 with no
   * mode gives 31 * 5 + 0 = 155.
   */
  override fun hashCode(): Int {
    var result = stickerSource.hashCode()
    result = 31 * result + (optionMode?.hashCode() ?: 0)
    return result
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeParcelable(stickerSource, flags)
    // Stores the enum ordinal, so reordering OPTION_MODE changes what existing parcels decode to;
    // COLORIZED_STICKER is written as 2 and null as -1.
    dest.writeInt(optionMode?.ordinal ?: -1)
  }

  enum class OPTION_MODE {
    NO_OPTIONS,
    SOLID_STICKER,
    COLORIZED_STICKER,
    ADJUSTMENT_OPTIONS;

    companion object {
      @Deprecated("")
      @JvmField
      var INK_STICKER = COLORIZED_STICKER
      @Deprecated("")
      @JvmField
      var TINT_STICKER = SOLID_STICKER
    }

  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ImageStickerAsset> {
      override fun createFromParcel(parcel: Parcel) = ImageStickerAsset(parcel)

      override fun newArray(size: Int) = arrayOfNulls<ImageStickerAsset?>(size)
    }
    /**
     * Read at call time by every createTemporaryStickerAsset overload, so a change affects only
     * assets created afterwards.
     */
    @JvmField
    var PERSONAL_STICKER_OPTION_MODE = OPTION_MODE.NO_OPTIONS

    /**
     * The random UUID gives each uploaded sticker a distinct id, and EXIF rotation is fixed before
     * the asset is flagged temporary.
     */
    @JvmStatic
    fun createTemporaryStickerAsset(uri: Uri?) = ImageStickerAsset("imgly_upload_${UUID.randomUUID()}",
        ImageSource.create(uri).apply { fixExifRotation() }, PERSONAL_STICKER_OPTION_MODE)
        .apply { flagAsTemporary() }

    @JvmStatic
    fun createTemporaryStickerAsset(id: String?, base64: String?) = ImageStickerAsset(id,
        ImageSource.createFromBase64String(base64), PERSONAL_STICKER_OPTION_MODE)
        .apply { flagAsTemporary() }

    @JvmStatic
    fun createTemporaryStickerAsset(imageSource: ImageSource) =
        ImageStickerAsset("imgly_upload_${UUID.randomUUID()}",
            imageSource, PERSONAL_STICKER_OPTION_MODE)
            .apply { flagAsTemporary() }

    /**
     * Create a new ImageStickerAsset out of the stickerAsset using the given meta data.
     */
    @JvmStatic
    fun createWithMetadata(stickerAsset: ImageStickerAsset, metadata: Map<String, String>)
        = if (stickerAsset is MultiImageStickerAsset) {
      // The multi version maps each child back through this function, so nested multi assets are
      // rebuilt recursively.
      MultiImageStickerAsset.createWithMetadata(stickerAsset, metadata)
    } else {
      ImageStickerAsset(stickerAsset.id,
          ImageSource.create(stickerAsset.stickerSource, metadata),
          stickerAsset.optionMode)
    }
  }
}
