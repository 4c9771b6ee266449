package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel

/**
 * Base class for settings that can be persisted and restored from a [Parcel].
 */
abstract class ImglyPersistableState : ImglySettings {

    @Suppress("UNCHECKED_CAST")
    constructor()

    /**
     * Restores a persisted state; reading the parcel is left to ImglySettings.
     */
    constructor(parcel: Parcel) : super(parcel)

    /**
     * Make [clone] public to the outside.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
