package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.annotations.ImglyEvents
import ly.img.android.pesdk.backend.exif.modes.ExifMode
import ly.img.android.pesdk.backend.exif.modes.ExifModeCopyAll
import ly.img.android.pesdk.backend.model.constant.ImageExportFormat
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * This is a specific implemantation of the [SaveSettings] class used by our photo editor to save the current edited image
 */
open class PhotoEditorSaveSettings : SaveSettings {

    @ImglyEvents
    object Event {
        /** Event is triggered when the export is about to start */
        const val EXPORT_START = "EditorSaveState.EXPORT_START"

        /** Event is triggered when the export is finished */
        const val EXPORT_DONE = "EditorSaveState.EXPORT_DONE"

        /**
         * These two keys use the "AbstractSaveSettings." prefix and the export keys use
         * "EditorSaveState.", so listeners must match these exact strings.
         */
        const val OUTPUT_URI = "AbstractSaveSettings.OUTPUT_URI"

        const val JPEG_QUALITY = "AbstractSaveSettings.JPEG_QUALITY"
    }

    /**
     * By default every EXIF entry is copied. Changing this value fires no event.
     */
    var exifMode: ExifMode by ValueImp(
        ExifModeCopyAll(), ExifMode::class.java, RevertStrategy.NONE,
        true
    )

    /**
     * The default is 80. Int::class.javaObjectType is the boxed java.lang.Integer, the class the
     * stored value has at runtime.
     */
    var jpegQuality: Int by ValueImp(
        80, Int::class.javaObjectType, RevertStrategy.NONE,
        true, Event.JPEG_QUALITY
    )

    /**
     * Set image export file format.
     *
     * @param imageExportFormat Export format
     */
    fun setExportFormat(imageExportFormat: ImageExportFormat) {
        // Stores only the enum's exportFormat value in the inherited property.
        exportFormat = imageExportFormat.exportFormat
    }

    @JvmOverloads
    constructor(parcel: Parcel? = null) : super(parcel)

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoEditorSaveSettings> {
            override fun createFromParcel(source: Parcel) = PhotoEditorSaveSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<PhotoEditorSaveSettings>(size)
        }
    }
}
