/*
 * An image sticker item that also carries the class of a DialogFragment. It is parcelled by
 * writing the parent's data and then the class as a Serializable, and the Parcel constructor reads
 * them back in that order.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import kotlin.jvm.JvmField
import ly.img.android.pesdk.backend.decoder.ImageSource

open class MetadataImageStickerItem : ImageStickerItem {

    /**
     * Fragment that will be shown if this category is selected.
     */
    val fragmentClass: Class<out DialogFragment>

    constructor(id: String, fragmentClass: Class<out DialogFragment>, @StringRes nameRes: Int, icon: ImageSource?)
            : super(id, nameRes, icon) {
        this.fragmentClass = fragmentClass
    }

    constructor(id: String, fragmentClass: Class<out DialogFragment>, name: String, icon: ImageSource?)
            : super(id, name, icon) {
        this.fragmentClass = fragmentClass
    }

    /**
     * The class must be read right after the parent's fields, mirroring writeToParcel.
     */
    constructor(parcel: Parcel) : super(parcel, 0) {
        @Suppress("UNCHECKED_CAST")
        fragmentClass = parcel.readSerializable() as Class<out DialogFragment>
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeSerializable(fragmentClass)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetadataImageStickerItem> = object : Parcelable.Creator<MetadataImageStickerItem> {
            // Lets Android rebuild the item from a Parcel through the Parcel constructor.
            override fun createFromParcel(source: Parcel) = MetadataImageStickerItem(source)
            override fun newArray(size: Int) = arrayOfNulls<MetadataImageStickerItem>(size)
        }
    }
}
