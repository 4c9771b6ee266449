package ly.img.android.pesdk.backend.model

import android.content.Intent
import android.net.Uri
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.reflect.KProperty
import ly.img.android.IMGLY
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.kotlin_extension.IntentHelper

/**
 * This class should help you to read informations from the IMG.LY Result without to know any
 * detail about it.
 */
class EditorSDKResult(
    intent: Intent
) {

    // region: Extras and Accessor
    /**
     * Returns the intent of this result. This used for the accessors.
     */
    var intent: Intent = intent

    /**
     * Return the [IMGLYProduct] of the result.
     */
    var product: IMGLYProduct by Extra.PRODUCT
        internal set

    /**
     * Return the source uri of the result.
     */
    var sourceUri: Uri? by Extra.SOURCE_URI
        internal set

    /**
     * Return the result uri of the result.
     */
    var resultUri: Uri? by Extra.RESULT_URI
        internal set

    /**
     * Return the status result of the result.
     */
    var resultStatus: Status by Extra.RESULT_STATUS
        internal set

    private var settingsListField: SettingsList by Extra.SETTINGS_LIST

    /**
     * Return the [SettingsList] of the result.
     * @see [SettingsList]
     */
    val settingsList: SettingsList by lazy { settingsListField }

    @Deprecated(
        "No need for with Scoped Storage",
        level = DeprecationLevel.WARNING
    )
    private fun notifyUrlToGallery(uri: Uri?) {
        // A null uri sends no broadcast.
        if (uri != null) {
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
            IMGLY.appContext.sendBroadcast(scanIntent)
        }
    }

    /**
     * Sends a media scanner broadcast for the source and/or the result uri.
     * @param updateMask The mask is a combination of:
     *                   [SOURCE][UPDATE_SOURCE]
     *                   [RESULT][UPDATE_RESULT]
     */
    @Deprecated(
        "Is not needed anymore",
        level = DeprecationLevel.WARNING
    )
    fun notifyGallery(@ToUpdate updateMask: Int) {
        // The mask is tested inverted: bit 2 of the inverse selects sourceUri and bit 1 selects
        // resultUri. For example, -2 and -3 gives -4, whose inverse 3 notifies both.
        val invertMask = updateMask.inv()

        if ((invertMask and 2) != 0) {
            notifyUrlToGallery(sourceUri)
        }
        if ((invertMask and 1) != 0) {
            notifyUrlToGallery(resultUri)
        }
    }

    /**
     * This enum holds the extra keys for the EditorSDKResult
     */
    enum class Extra(name: String? = null) {
        RESULT_STATUS,
        SETTINGS_LIST,
        SOURCE_URI,
        RESULT_URI,
        PRODUCT;

        /**
         * Equals the constant's own name unless a name argument is given. No entry passes one, so
         * the LegacySupport keys match these ids.
         */
        var id: String
        init {
            id = name ?: this.name
        }

        /**
         * T is the delegated property's type. The value IntentHelper reads for this id is cast to
         * it.
         */
        inline operator fun <reified T> getValue(
            thisRef: EditorSDKResult,
            property: KProperty<*>
        ): T =
            IntentHelper.read(thisRef.intent, id, T::class) as T

        inline operator fun <reified T> setValue(
            thisRef: EditorSDKResult,
            property: KProperty<*>,
            value: T
        ) {
            IntentHelper.write(thisRef.intent, id, T::class, value)
        }
    }

    /**
     * Status of an result
     */
    enum class Status {
        CANCELED,

        CANCELED_BY_SYSTEM,

        DONE_WITHOUT_EXPORT,

        EXPORT_STARTED,

        EXPORT_DONE
    }
    // endregion

    // region: Accessor Helper
    /**
     * This bool indicate if the result uri differs from the source uri.
     */
    val resultIsDifferentThanSource: Boolean by lazy { resultUri != sourceUri }

    @Deprecated(
        "Use resultIsDifferentThanSource instead",
        ReplaceWith("resultIsDifferentThanSource"),
        DeprecationLevel.WARNING
    )
    val resultIsDifferentThenSource: Boolean get() = resultIsDifferentThanSource
    // endregion

    // region: Companion
    companion object {
        /**
         * If this extras is `true`, this intent is an EditorSDKResult.
         */
        const val IS_IMGLY_RESULT_EXTRA = "IS_IMGLY_RESULT"

        /**
         * Set this constant wight the notifyGallery update mask to add the source uri to the update
         */
        @Deprecated(
            "Is not needed anymore",
            level = DeprecationLevel.WARNING
        )
        const val UPDATE_SOURCE = -0x2

        /**
         * Set this constant wight the notifyGallery update mask to add the result uri to the update
         */
        @Deprecated(
            "Is not needed anymore",
            level = DeprecationLevel.WARNING
        )
        const val UPDATE_RESULT = -0x3
    }
    // endregion

    init {
        // A missing extra reads as false, so any intent not marked through Builder is rejected
        // here.
        if (!this.intent.getBooleanExtra(IS_IMGLY_RESULT_EXTRA, false)) {
            throw EditorSDKResult.NotAnImglyResultException()
        }
    }

    // region: Legacy Support
    @Deprecated(
        "Wrap your intent with EditorSDKResult(intent) instead.",
        level = DeprecationLevel.WARNING
    )
    object LegacySupport {
        @JvmField
        val SETTINGS_LIST: String = Extra.SETTINGS_LIST.name

        @JvmField
        val SOURCE_IMAGE_URI: String = Extra.SOURCE_URI.name

        @JvmField
        val RESULT_IMAGE_URI: String = Extra.RESULT_URI.name
    }
    // endregion

    /**
     * This is SOURCE or RESULT as bitset
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ToUpdate

    // region: Builder
    /**
     * With this you can add data to the intent and create a result intent.
     * @param status to create the result for the [Activity.setResult]
     */
    class Builder @JvmOverloads constructor(
        val status: Status,
        var intent: Intent = Intent()
    ) {
        /**
         * Must run before `result` below is created, because initializers run in declaration
         * order. Without this flag, the EditorSDKResult constructor throws
         * NotAnImglyResultException.
         */
        init {
            intent.putExtra(IS_IMGLY_RESULT_EXTRA, true)
        }

        val result = EditorSDKResult(intent)

        /**
         * Placed after `result` exists so the status is written into the same intent the wrapper
         * reads from.
         */
        init {
            result.resultStatus = status
        }

        fun changeStatus(status: EditorSDKResult.Status) {
            result.resultStatus = status
        }

        fun setProduct(value: IMGLYProduct) {
            result.product = value
        }

        /**
         * A null uri is ignored, leaving any earlier value in the intent unchanged.
         */
        fun setResultUri(uri: Uri?) {
            if (uri != null) {
                result.resultUri = uri
            }
        }

        fun setSettingsList(value: SettingsList) {
            result.settingsListField = value
        }

        /**
         * A null uri is ignored, leaving any earlier value in the intent unchanged.
         */
        fun setSourceUri(uri: Uri?) {
            if (uri != null) {
                result.sourceUri = uri
            }
        }
    }
    // endregion

    /**
     * This exception is thrown if you try to open an intent which is not a [EditorSDKResult].
     */
    class NotAnImglyResultException : RuntimeException("This intent is not an EditorSDKResult.")
}
