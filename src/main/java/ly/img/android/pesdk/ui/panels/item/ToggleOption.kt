/*
 * Toggle options are option-list entries that cannot be selected and have an on/off state. The
 * state is applied to the children of the row's view when it is bound. The constructors turn a
 * drawable resource into an ImageSource and chain to one of two base constructors, one taking a
 * name resource and one a string. The row layout can be replaced and is kept with the enabled flag
 * when parceled.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.annotation.DrawableRes
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.utils.ViewUtils

open class ToggleOption :
    OptionItem {
    var enabledFlag: Boolean = true
    private val layoutRes: Int

    @JvmOverloads
    constructor(id: Int, @DrawableRes drawableRes: Int, enabledFlag: Boolean = true, layoutRes: Int = R.layout.imgly_list_item_quick_option)
            : this(id, "", ImageSource.create(drawableRes), enabledFlag, layoutRes)

    @JvmOverloads
    constructor(id: Int, nameRes: Int, @DrawableRes drawableRes: Int, enabledFlag: Boolean = true, layoutRes: Int = R.layout.imgly_list_item_quick_option)
            : this(id, nameRes, ImageSource.create(drawableRes), enabledFlag, layoutRes)

    @JvmOverloads
    constructor(id: Int, nameRes: Int, imageSource: ImageSource, enabledFlag: Boolean = true, layoutRes: Int = R.layout.imgly_list_item_quick_option) : super(id, nameRes, imageSource) {
        this.enabledFlag = enabledFlag
        this.layoutRes = layoutRes
    }

    @JvmOverloads
    constructor(id: Int, name: String, @DrawableRes drawableRes: Int, enabledFlag: Boolean = true, layoutRes: Int = R.layout.imgly_list_item_quick_option)
            : this(id, name, ImageSource.create(drawableRes), enabledFlag, layoutRes)

    @JvmOverloads
    constructor(id: Int, name: String, imageSource: ImageSource, enabledFlag: Boolean = true, layoutRes: Int = R.layout.imgly_list_item_quick_option) : super(id, name, imageSource) {
        this.enabledFlag = enabledFlag
        this.layoutRes = layoutRes
    }

    /**
     * Reads the enabled flag as an int, where 1 means true, then the layout. This matches the
     * order that writeToParcel writes them.
     */
    constructor(parcel: Parcel) : super(parcel) {
        enabledFlag = parcel.readInt() == 1
        layoutRes = parcel.readInt()
    }

    override fun getLayout(): Int = layoutRes

    override fun isSelectable(): Boolean = false

    override fun describeContents(): Int = 0

    /**
     * Every child becomes non-focusable, and is enabled or disabled to match the flag each time
     * the row is bound.
     */
    override fun onBind(item: View) {
        super.onBind(item)
        with(ViewUtils) {
            item.eachChild {
                it.isFocusable = false
                it.isEnabled = enabledFlag
            }
        }
    }

    /**
     * This only updates the flag, so the view shows the change the next time onBind runs.
     */
    open fun setEnabled(enabled: Boolean) {
        enabledFlag = enabled
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The Boolean is stored as 1 or 0, because the constructor reads it back with readInt.
        dest.writeInt(if (enabledFlag) 1 else 0)
        dest.writeInt(layoutRes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToggleOption> = object : Parcelable.Creator<ToggleOption> {
            override fun createFromParcel(source: Parcel): ToggleOption {
                return ToggleOption(source)
            }

            override fun newArray(size: Int): Array<ToggleOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
