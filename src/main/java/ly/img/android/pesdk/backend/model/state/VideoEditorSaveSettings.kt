package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.Throws

import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.constant.VideoExportFormat
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * Export settings for video export processes.
 */
open class VideoEditorSaveSettings @JvmOverloads constructor(parcel: Parcel? = null) : SaveSettings(parcel) {

    /**
     * The desired bit rate in bits per second.
     *
     * Defaults to [TAKE_SOURCE_BIT_RATE].
     */
    var bitRate: Int by ImglySettings.ValueImp(
        TAKE_SOURCE_BIT_RATE, Int::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(),
        null, null, null, null, null
    )

    /**
     * The number of bits per pixel used in the encoding of the video, or null if not set.
     */
    var bitsPerPixel: Float? by ImglySettings.ValueImp<Float?>(
        null, Float::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(),
        null, null, null, null, null
    )

    /**
     * Export size of the video.
     *
     * Defaults to [TAKE_SOURCE_SIZE].
     */
    var exportSize: ImageSize by ImglySettings.ValueImp(
        TAKE_SOURCE_SIZE, ImageSize::class.java, RevertStrategy.NONE, true, arrayOf<String>(),
        null, null, null, null, null
    )

    /**
     * The interval between I-frames in seconds.
     *
     * Default is: [DEFAULT_I_FRAME_INTERVAL]
     */
    var iFrameIntervalInSeconds: Int by ImglySettings.ValueImp(
        DEFAULT_I_FRAME_INTERVAL, Int::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(),
        null, null, null, null, null
    )

    /**
     * Whether fast trimming is allowed.
     */
    var allowFastTrim: Boolean by ImglySettings.ValueImp(
        false, Boolean::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(),
        null, null, null, null, null
    )

    /**
     * Whether the orientation matrix metadata of the video may be used.
     */
    var allowOrientationMatrixMetadata: Boolean by ImglySettings.ValueImp(
        false, Boolean::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(),
        null, null, null, null, null
    )

    /**
     * The export frames per second.
     *
     * Defaults to [TAKE_SOURCE_FPS].
     */
    var exportFrameRate: Int by ImglySettings.ValueImp(
        TAKE_SOURCE_FPS, Int::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(),
        null, null, null, null, null
    )

    /**
     * Lets Java callers catch the checked exception from the superclass clone.
     */
    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    fun setVideoExportFormat(exportFormat: VideoExportFormat) {
        // Only the enum's exportFormat value is stored in the inherited property.
        this.exportFormat = exportFormat.exportFormat
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoEditorSaveSettings> = object : Parcelable.Creator<VideoEditorSaveSettings> {
            override fun createFromParcel(source: Parcel): VideoEditorSaveSettings {
                return VideoEditorSaveSettings(source)
            }

            override fun newArray(size: Int): Array<VideoEditorSaveSettings?> = arrayOfNulls(size)
        }

        /**
         * -1 is a sentinel outside the valid bit-rate range, and bitRate starts with it until a
         * caller sets a value.
         */
        const val TAKE_SOURCE_BIT_RATE = -1
        const val TAKE_SOURCE_FPS = -1
        @JvmField
        val TAKE_SOURCE_SIZE = ImageSize.ZERO
        /**
         * For example, at 30 fps, two seconds gives one I-frame every 60 frames.
         */
        const val DEFAULT_I_FRAME_INTERVAL = 2
    }
}
