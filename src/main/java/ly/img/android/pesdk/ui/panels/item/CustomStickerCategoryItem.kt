/*
 * A selectable sticker category list item that carries the class of a CustomStickersFragment. It
 * is built from an id, either a string resource or a plain name, and an optional icon. The
 * fragment class travels through a Parcel as a Serializable written after the parent's fields, and
 * the Parcel constructor reads it back in that order.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlin.jvm.JvmField
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.sticker.R
import ly.img.android.pesdk.ui.sticker.custom.CustomStickersFragment

@Suppress("HasPlatformType")
open class CustomStickerCategoryItem : AbstractIdItem {

    /**
     * Fragment that is shown when custom sticker category item is selected.
     */
    val fragmentClass: Class<out CustomStickersFragment>

    constructor(id: String, fragmentClass: Class<out CustomStickersFragment>, @StringRes nameRes: Int, icon: ImageSource?)
            : super(id, nameRes, icon) {
        this.fragmentClass = fragmentClass
    }

    constructor(id: String, fragmentClass: Class<out CustomStickersFragment>, name: String, icon: ImageSource?)
            : super(id, name, icon) {
        this.fragmentClass = fragmentClass
    }

    constructor(parcel: Parcel) : super(parcel) {
        // This must stay the read that follows super(parcel), to match writeToParcel, which writes
        // the class after the parent's data.
        @Suppress("UNCHECKED_CAST")
        fragmentClass = parcel.readSerializable() as Class<out CustomStickersFragment>
    }

    override fun getLayout(): Int
        = R.layout.imgly_list_item_sticker_category

    /**
     * Always true, so category entries can be selected in the list.
     */
    override fun isSelectable(): Boolean
        = true


    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeSerializable(fragmentClass)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomStickerCategoryItem> = object : Parcelable.Creator<CustomStickerCategoryItem> {
            override fun createFromParcel(source: Parcel) = CustomStickerCategoryItem(source)
            override fun newArray(size: Int) = arrayOfNulls<CustomStickerCategoryItem>(size)
        }
    }
}
