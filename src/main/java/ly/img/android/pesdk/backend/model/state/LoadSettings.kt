package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.annotations.ImglyEvents
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * A Settings Class which can be used to define a Uri of a source which must be loaded.
 *
 * @see [ly.img.android.pesdk.backend.model.state.manager.StateHandler]
 * @see [ly.img.android.pesdk.backend.model.state.manager.ImglyState]
 */
open class LoadSettings : ImglySettings {
    /**
     * The events of the [LoadSettings].
     */
    @ImglyEvents
    object Event {
        private const val CLASS = "LoadSettings"

        /** The [ly.img.android.pesdk.backend.model.state.LoadSettings.source] of
         * [ly.img.android.pesdk.backend.model.state.LoadSettings] is set or changed */
        const val SOURCE = "$CLASS.SOURCE"

        /** The state has been reverted */
        const val STATE_REVERTED = "$CLASS.STATE_REVERTED"
    }

    /**
     * The uri of the source to be loaded.
     */
    var source: Uri? by ValueImp(
        null,
        Uri::class.java,
        RevertStrategy.PRIMITIVE,
        false,
        Event.SOURCE
    )

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    /**
     * Always reports no non-default values, even when a source has been set.
     */
    public override fun hasNonDefaults(): Boolean = false

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    companion object {
        /**
         * This method creates a LoadSettings source [Uri] for a `VESDK://composition_video` source.
         *
         * @param width The width of the composition
         * @param height The height of the composition
         * @param framesPerSecond The frames per second of the composition
         * @return [Uri] The load settings source url
         */
        @JvmStatic
        fun compositionSource(
            width: Int,
            height: Int,
            framesPerSecond: Int
        ): Uri = Uri.parse("VESDK://composition_video?width=$width&height=$height&fps=$framesPerSecond")

        @JvmField
        val CREATOR = object : Parcelable.Creator<LoadSettings> {
            // Restores through the Parcel constructor, so the parent class reads the stored values
            // back.
            override fun createFromParcel(source: Parcel) = LoadSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<LoadSettings>(size)
        }
    }
}
