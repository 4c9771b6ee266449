/*
 * Holds where and how an export is written: folder, file name, URI, output mode, format and an
 * output type. Every value is a ValueImp delegate, and only outputUri names an event (OUTPUT_URI).
 * The output type and URI change only through the three setOutputTo methods, which set both
 * together. The companion supplies a shared locale and a replaceable function that turns date
 * placeholders in a file name into the current time.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Environment
import android.os.Parcel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.annotations.ImglyEvents
import ly.img.android.pesdk.backend.model.constant.ExportFormat
import ly.img.android.pesdk.backend.model.constant.OutputMode
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

abstract class SaveSettings @JvmOverloads constructor(parcel: Parcel? = null) :
    ImglySettings(parcel) {

    var outputFolder: String? by ValueImp(
        null, String::class.java, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null
    )

    var outputName: String? by ValueImp(
        null, String::class.java, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null
    )

    /**
     * The private setter means callers must use setOutputToTemp, setOutputToGallery or
     * setOutputToUri, which keep outputUri in step with outputType.
     */
    var outputUri: Uri? by ValueImp(
        null, Uri::class.java, RevertStrategy.NONE, true, arrayOf(Event.OUTPUT_URI), null, null, null, null, null
    )
        private set

    var outputMode: OutputMode by ValueImp(
        OutputMode.EXPORT_ALWAYS, OutputMode::class.java, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null
    )

    var exportFormat: ExportFormat by ValueImp(
        ExportFormat.AUTO, ExportFormat::class.java, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null
    )

    /**
     * Backing value for outputType, starting at TEMP; it is private so the type cannot change
     * without outputUri also being set.
     */
    private var outputTypeValue: OutputType by ValueImp(
        OutputType.TEMP, OutputType::class.java, RevertStrategy.NONE, true, arrayOf(), null, null, null, null, null
    )

    val outputType: OutputType
        get() = outputTypeValue

    fun setOutputToTemp() {
        outputTypeValue = OutputType.TEMP
        // Clearing the URI drops any URI left over from an earlier setOutputToUri call.
        outputUri = null
    }

    @JvmOverloads
    fun setOutputToGallery(folder: String = Environment.DIRECTORY_DCIM, name: String? = null) {
        outputFolder = folder
        // Without a name, the default contains a date placeholder such as
        // "img_<yyyy_MM_dd_HH_mm_ss>", which convertFileName can replace with the current time;
        // VESDK gets a "vid_" prefix instead.
        outputName = name
            ?: if (getProduct() == IMGLYProduct.VESDK) "vid_<yyyy_MM_dd_HH_mm_ss>"
            else "img_<yyyy_MM_dd_HH_mm_ss>"
        outputTypeValue = OutputType.GALLERY_URI
        outputUri = null
    }

    /**
     * Unlike setOutputToGallery, this leaves outputFolder and outputName unchanged.
     */
    fun setOutputToUri(outputUri: Uri) {
        outputTypeValue = OutputType.USER_URI
        this.outputUri = outputUri
    }

    @ImglyEvents
    object Event {
        private const val CLASS = "AbstractSaveSettings"
        const val JPEG_QUALITY = "$CLASS.JPEG_QUALITY"
        const val OUTPUT_URI = "$CLASS.OUTPUT_URI"
    }


    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any = super.clone()

    /**
     * Reports no non-default values whatever the fields hold.
     */
    override fun hasNonDefaults(): Boolean {
        return false
    }

    companion object {

        /**
         * The locale used to format the dates in file names
         */
        @JvmStatic
        var locale: Locale = Locale.US

        /**
         * This closure is used to convert the file name, by default it uses the locale and
         * replaces placeholder in like <yyyy_MM_dd_HH_mm_ss> in a supported format of SimpleDateFormat.
         * Note: If the placeholder must have more than one '<' or has a custom placeholder that do not
         * contain the characters '<' or '>' this closure must replaced to fit your needs.
         */
        @JvmStatic
        @Suppress("RegExpSimplifiable")
        var convertFileName: (String) -> String = { name ->
            "[<]([^<]*)[>]".toRegex().replace(name) { matchResult ->
                if (matchResult.groupValues.size > 1) {
                    // The text between "<" and ">" is used as a SimpleDateFormat pattern with the
                    // shared locale, so "img_<yyyy>" becomes "img_" followed by the current
                    // four-digit year. A name without such a pair is returned unchanged.
                    val dateFormat = SimpleDateFormat(
                        matchResult.groupValues[1],
                        locale
                    )
                    // A new Date is taken for each match, so several placeholders in one name are
                    // formatted separately.
                    val date = Date()
                    dateFormat.format(date)
                } else {
                    ""
                }
            }
        }
    }
}
