/*
 * A toggle option built from an id, an icon resource and an enabled flag. It is restored from a
 * Parcel through the parent's Parcel constructor and its CREATOR.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlin.jvm.JvmField

open class HistoryOption : ToggleOption {

    /**
     * setEnabled is called again after the parent constructor has run.
     */
    constructor(id: Int, @DrawableRes iconRes: Int, enabled: Boolean) : super(id, iconRes, enabled) {
        setEnabled(enabled)
    }

    constructor(parcel: Parcel) : super(parcel)

    /**
     * Returns 0, declaring no special objects such as file descriptors in the parcelled data.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryOption> = object : Parcelable.Creator<HistoryOption> {
            override fun createFromParcel(source: Parcel) = HistoryOption(source)
            override fun newArray(size: Int) = arrayOfNulls<HistoryOption>(size)
        }
    }
}
