/*
 * An option item that differs from OptionItem only in its list layout. It is built from an id, a
 * title resource and an icon, or restored from a Parcel through CREATOR.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlin.jvm.JvmField
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.R

/**
 * [OptionItem] meant to be used in the quick option list.
 */
open class QuickOptionItem : OptionItem {
    /**
     * Overrides the parent's layout so the item renders with the quick option layout.
     */
    override fun getLayout(): Int
        = R.layout.imgly_list_item_quick_option

    constructor(id: Int, @StringRes titleRes: Int, icon: ImageSource) : super(id, titleRes, icon)
    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickOptionItem> = object : Parcelable.Creator<QuickOptionItem> {
            override fun createFromParcel(source: Parcel) = QuickOptionItem(source)
            override fun newArray(size: Int) = arrayOfNulls<QuickOptionItem>(size)
        }
    }
}
