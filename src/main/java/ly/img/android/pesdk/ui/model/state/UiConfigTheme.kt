/*
 * Stores one integer theme setting, defaulting to 0, in a parcelable ImglySettings model that can
 * be cloned and rebuilt from a Parcel.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * Model of the selected Theme.
 */
open class UiConfigTheme : ImglySettings {

    var theme: Int by settings(0, RevertStrategy.NONE, false)

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    public override fun clone(): Any {
        return super.clone()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigTheme> = object : Parcelable.Creator<UiConfigTheme> {
            // Rebuilds instances through the Parcel constructor; Android finds this creator
            // through the static CREATOR field that @JvmField exposes.
            override fun createFromParcel(source: Parcel): UiConfigTheme {
                return UiConfigTheme(source)
            }

            override fun newArray(size: Int): Array<UiConfigTheme?> {
                return arrayOfNulls(size)
            }
        }
    }
}
