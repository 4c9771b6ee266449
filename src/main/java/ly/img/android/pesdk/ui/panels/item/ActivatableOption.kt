/*
 * Adds an activated flag to a toggle option. The flag is set at construction, carried through a
 * Parcel after the parent's data, and copied onto the list item view when the item is bound.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.annotation.DrawableRes
import kotlin.jvm.JvmField
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.R

/**
 * [ToggleOption] which has an activated state.
 */
open class ActivatableOption : ToggleOption {

    /**
     * If true, the [ActivatableOption] will be displayed with the activated state.
     */
    var activated: Boolean

    /**
     * The icon resource is wrapped with ImageSource.create. JvmOverloads gives Java callers
     * variants that leave out activated (false) and layout.
     */
    @JvmOverloads
    constructor(
            id: Int,
            titleRes: Int,
            @DrawableRes iconRes: Int,
            activated: Boolean = false,
            layout: Int = R.layout.imgly_list_item_activatable_option
    ) : super(id, titleRes, ImageSource.create(iconRes), true, layout) {
        this.activated = activated
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Written last, as 1 or 0; the Parcel constructor reads it back from the same position.
        dest.writeInt(if(activated) 1 else 0)
    }

    constructor(parcel: Parcel) : super(parcel) {
        activated = parcel.readInt() == 1
    }

    override fun onBind(item: View) {
        super.onBind(item)
        // Sets the view's activated state after the parent has bound the view.
        item.isActivated = activated
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivatableOption> = object : Parcelable.Creator<ActivatableOption> {
            override fun createFromParcel(source: Parcel) = ActivatableOption(source)
            override fun newArray(size: Int) = arrayOfNulls<ActivatableOption>(size)
        }
    }
}
