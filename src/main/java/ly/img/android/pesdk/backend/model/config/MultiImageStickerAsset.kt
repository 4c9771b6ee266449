/*
 * Groups several ImageStickerAssets as the variants of one sticker and exposes the first child's
 * source as its own stickerSource. Variant queries read the stored child list instead of the
 * source. The list travels through the parcel after the superclass fields. createWithMetadata
 * rebuilds every child through ImageStickerAsset.createWithMetadata.
 */
package ly.img.android.pesdk.backend.model.config

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class MultiImageStickerAsset : ImageStickerAsset, AbstractAsset.MultiAsset {

  private val stickerAssets: ArrayList<ImageStickerAsset>

  @JvmOverloads
  constructor(id: String, stickerAssets: List<ImageStickerAsset>, mode: OPTION_MODE? = OPTION_MODE.NO_OPTIONS) : super(id, stickerAssets.first().stickerSource, mode) {
    // first() above throws NoSuchElementException on an empty list, and the children are copied,
    // so later changes to the caller's list do not reach this asset.
    this.stickerAssets = ArrayList<ImageStickerAsset>(stickerAssets.size).apply {
      stickerAssets.forEach {
        add(it)
      }
    }
  }

  constructor(p: Parcel) : super(p) {
    @Suppress("unchecked_cast")
    this.stickerAssets = p.readArrayList(ImageStickerAsset::class.java.classLoader) as ArrayList<ImageStickerAsset>
  }

  /**
   * Returns the stored child itself rather than a new asset; an index outside 0 until size throws
   * IndexOutOfBoundsException.
   */
  override fun getVariantAsset(index: Int): ImageStickerAsset = stickerAssets[index]

  override fun describeContents() = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as MultiImageStickerAsset
    // Compares children and mode only; the inherited stickerSource is left out.
    return stickerAssets == other.stickerAssets && optionMode == other.optionMode
  }

  override fun getVariantCount() = stickerAssets.size

  override fun hashCode() = 31 * stickerAssets.hashCode() + (optionMode?.hashCode() ?: 0)

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    // Written after the superclass fields, matching the read order in the parcel constructor.
    dest.writeList(stickerAssets)
  }

  companion object {

    @JvmField
    val CREATOR = object : Parcelable.Creator<MultiImageStickerAsset> {
      override fun createFromParcel(parcel: Parcel) = MultiImageStickerAsset(parcel)

      override fun newArray(size: Int) = arrayOfNulls<MultiImageStickerAsset?>(size)
    }

    /**
     * Create a new MultiImageStickerAsset out of the stickerAsset using the given meta data.
     */
    @JvmStatic
    fun createWithMetadata(stickerAsset: MultiImageStickerAsset, metadata: Map<String, String>) =
        MultiImageStickerAsset(stickerAsset.id,
            stickerAsset.stickerAssets.map {
              ImageStickerAsset.createWithMetadata(it, metadata)
            },
            stickerAsset.optionMode)
  }
}
