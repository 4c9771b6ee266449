/*
 * Describes a video clip as a VideoSource plus a trim start and end in nanoseconds, and lets it be
 * passed through a Parcel. A caller may give a ready VideoSource or a Uri, which is wrapped
 * through VideoSource.create; writeToParcel and the Parcel constructor must keep one field order:
 * source, then start, then end.
 */
package ly.img.android.pesdk.backend.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import ly.img.android.pesdk.backend.decoder.VideoSource

open class VideoPart @JvmOverloads constructor(
    override var videoSource: VideoSource,
    override var trimStartInNanoseconds: Long = 0, // No trim
    override var trimEndInNanoseconds: Long = -1 // No trim
) : Parcelable, IVideoPart {

    @JvmOverloads
    constructor(
        uri: Uri,
        trimStartInNanoseconds: Long = 0, // No trim
        trimEndInNanoseconds: Long = -1 // No trim
    ) : this(
        VideoSource.create(uri),
        trimStartInNanoseconds,
        trimEndInNanoseconds
    )

    /**
     * Reads fields in the order writeToParcel writes them; the !! turns a null source read into a
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        videoSource = parcel.readParcelable(VideoSource::class.java.classLoader)!!,
        trimStartInNanoseconds = parcel.readLong(),
        trimEndInNanoseconds = parcel.readLong()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(videoSource, flags)
        dest.writeLong(trimStartInNanoseconds)
        dest.writeLong(trimEndInNanoseconds)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoPart> = object : Parcelable.Creator<VideoPart> {
            // Android finds this CREATOR to rebuild parcelled VideoPart instances.
            override fun createFromParcel(source: Parcel): VideoPart {
                return VideoPart(source)
            }

            override fun newArray(size: Int): Array<VideoPart?> {
                return arrayOfNulls(size)
            }
        }
    }
}
