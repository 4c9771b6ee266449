/*
 * Deprecated facade that answers image-loading questions by delegating to two state models:
 * LoadSettings for the chosen source Uri and LoadState for what was actually decoded. The size,
 * aspect, rotation and format getters read LoadState on every call, while the setters write only
 * LoadSettings.source. Both models are fetched lazily through getStateModel, so they are resolved
 * on first access rather than at construction. The class stays Parcelable through ImglySettings
 * with its own CREATOR and reports no non-default values.
 */
package ly.img.android.pesdk.backend.model.state

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import appcontext.AppContextProvider
import kotlin.math.roundToInt
import ly.img.android.R
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.c_2

@Deprecated(message = "Please use LoadSettings instead")
open class EditorLoadSettings : ImglySettings {

    /**
     * lazy keeps the first getStateModel result, so later accesses reuse the same instance.
     */
    val loadSettings : LoadSettings by lazy { getStateModel(LoadSettings::class.java) }

    val loadState : LoadState by lazy { getStateModel(LoadState::class.java) }

    val imageAspect: Double
        get() = loadState.sourceSize.aspect

    val sourceWidth: Int
        get() = loadState.sourceSize.width

    val sourceHeight: Int
        get() = loadState.sourceSize.height

    val realImageSourceWidth: Int
        get() = loadState.sourceSize.realWidth

    val realImageSourceHeight: Int
        get() = loadState.sourceSize.realHeight

    val sourceAngle: Int
        get() = loadState.sourceSize.rotation

    /**
     * A missing image source reports UNSUPPORTED instead of null.
     */
    val imageFileFormat: ImageFileFormat
        get() = loadState.imageSource?.imageFormat ?: ImageFileFormat.UNSUPPORTED

    open fun hasSize(): Boolean = !loadState.sourceSize.isZero

    /**
     * Checks if the rect is outside the raw source image
     *
     * @param chunkRect the rect to check
     */
    open fun isRectOutsideTheRawImage(chunkRect: Rect): Boolean = when {
        // A broken source short-circuits to false before any bounds are compared.
        isSourceBroken -> false
        // With realImageSourceWidth 4000, a rect whose left edge is 4000 counts as outside; any
        // rect narrower than 2 px counts as outside wherever it sits.
        chunkRect.left >= realImageSourceWidth || chunkRect.width() < 2 -> true
        chunkRect.top >= realImageSourceHeight || chunkRect.height() < 2 -> true
        // Only rects that end at or before the origin count here; a negative left or top alone
        // does not.
        chunkRect.right <= 0 || chunkRect.bottom <= 0 -> true
        else -> false
    }

    val isSourceBroken: Boolean
        get() = loadState.sourceType === LoadState.b_2.BROKEN

    /**
     * Get a bitmap preview of the current image
     *
     * @return a preview bitmap
     */
    @get:Deprecated("This method is removed without replacement")
    open val previewImage: Bitmap
        get() = getPreviewImage(DEFAULT_IMAGE_SOURCE)

    /**
     * Sets the source image
     *
     * @param imagePath the source image
     */
    open fun setImageSource(imagePath: Uri): EditorLoadSettings {
        applySource(imagePath)
        return this
    }

    /**
     * setImageSource and the imageSource setter both end up writing loadSettings.source, and
     * returning this allows calls to be chained.
     */
    fun applySource(source: Uri): EditorLoadSettings {
        loadSettings.source = source
        return this
    }

    open fun getPreviewImage(fallback: ImageSource): Bitmap {
        // Density-scaled size for both the loaded source and the fallback: a density of 2.75
        // gives 176 px.
        val endSize = (64 * AppContextProvider.getAppResource().displayMetrics.density).roundToInt()
        // The bitmap comes from the loaded source first, then from the given fallback, then from a
        // mutable ARGB_8888 copy of c_2.NOTHING_BITMAP, so a null from either getBitmap call moves
        // on to the next option.
        return loadState.imageSource?.getBitmap(endSize, endSize, false)
            ?: fallback.getBitmap(endSize, endSize, false)
            ?: c_2.NOTHING_BITMAP.copy(Bitmap.Config.ARGB_8888, true)
    }

    /**
     * Reads and writes the same LoadSettings.source that applySource sets.
     */
    var imageSource : Uri?
        get() = loadSettings.source
        set(value) { loadSettings.source = value }


    // MARK: - States
    object LoadEvents {
        /**
         * These string keys are kept for older listeners, and each deprecation names the LoadState
         * event to use instead.
         */
        @Deprecated("Use LoadState.Event.SOURCE_IS_BROKEN")
        const val IMAGE_IS_BROKEN = "LoadState.SOURCE_IS_BROKEN"
        @Deprecated("Use LoadState.Event.SOURCE_INFO")
        const val SOURCE_IMAGE_INFO = "LoadState.SOURCE_INFO"
        @Deprecated("Use LoadState.Event.SOURCE")
        const val SOURCE_IMAGE = "LoadSettings.SOURCE"
    }

    constructor()

    /**
     * Restores state through the ImglySettings parcel constructor, which CREATOR calls.
     */
    constructor(parcel: Parcel) : super(parcel)

    // MARK: - Static Part =======================================================================================

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditorLoadSettings> = object : Parcelable.Creator<EditorLoadSettings> {
            override fun createFromParcel(source: Parcel): EditorLoadSettings = EditorLoadSettings(source)

            override fun newArray(size: Int): Array<EditorLoadSettings?> = arrayOfNulls(size)
        }

        @JvmField
        var PREVIEW_RESOLUTION_IN_DPI = 64

        // Created once with the companion object and used by previewImage as its fallback.
        private val DEFAULT_IMAGE_SOURCE = ImageSource.create(R.drawable.imgly_filter_preview_photo)

    }

    /**
     * Always false, so this object never counts as changed from its defaults.
     */
    override fun hasNonDefaults(): Boolean = false
    override fun describeContents(): Int = 0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()
}
