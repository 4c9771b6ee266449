package ly.img.android.pesdk.backend.model.state

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.annotations.ImglyEvents
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.state.manager.ImglyState

/**
 * This State hold all information for the loaded source
 * Not all information are already loaded when the state is created. To get an event when the loading
 * is done attach to [LoadState.Event.IS_READY]
 *
 * @see [LoadState.Event.IS_READY]
 * @see [LoadState.Event.SOURCE_INFO]
 * @see [LoadState.Event.SOURCE_IS_UNSUPPORTED]
 * @see [LoadState.Event.SOURCE_PRELOADED]
 */
open class LoadState : ImglyState() {
    /**
     * A list of all result event that can be triggered by the [LoadState]
     */
    @ImglyEvents
    object Event {
        private const val CLASS = "LoadState"

        /** Is triggered when the source information has been loaded */
        const val IS_READY = "$CLASS.IS_READY"

        /** Source information event */
        const val SOURCE_INFO = "$CLASS.SOURCE_INFO"

        /** Is triggered if the source is broken or the video decoding is unsupported. */
        const val SOURCE_IS_BROKEN = "$CLASS.SOURCE_IS_BROKEN"

        /** Is triggered if the source type is not supported by the current product */
        const val SOURCE_IS_UNSUPPORTED = "$CLASS.SOURCE_IS_UNSUPPORTED"

        /** Is triggered when LoadSettings.source is preloaded */
        const val SOURCE_PRELOADED = "$CLASS.SOURCE_PRELOADED"
    }

    /** Types which a video or an image can be  */
    enum class SourceType {
        UNKNOWN, BROKEN, IMAGE, VIDEO, MOTION_PHOTO;
    }

    /** Returns the [SourceType] of the source or unknown if not loaded */
    var sourceType = SourceType.UNKNOWN

    private val loadSettings: LoadSettings by lazy {
        getStateModel(LoadSettings::class.java)
    }

    var imageSource: ImageSource? = null
        get() {
            if (product != IMGLYProduct.PESDK) {
                return null
            }
            return field
        }
    var videoSource: VideoSource? = null
        get() {
            if (product != IMGLYProduct.VESDK) {
                return null
            }
            return field
        }

    private var isSourceInfoLoading = false


    @AnyThread
    @OnEvent(
        "EditorShowState.IS_READY",
        LoadSettings.Event.SOURCE
    )
    open fun loadSourceInfo(event: EditorShowState) {
        // A SOURCE event that arrives while a load is in flight is dropped, not queued; only the
        // first event after the editor is ready starts a load.
        if (event.isReady && !isSourceInfoLoading) {
            isSourceInfoLoading = true
            // System.identityHashCode(null) is always 0, so every instance uses the same name,
            // "ImageSourcePathLoad0".
            ReplaceRunnable("ImageSourcePathLoad${System.identityHashCode(null)}", this) {
                loadSourceInfo()
            }()
        }
    }

    @WorkerThread
    open fun loadSourceInfo() {
        val source = loadSettings.source
        sourceType = SourceType.UNKNOWN
        imageSource = null
        if (source == null) {
            // Returns without dispatching IS_READY or SOURCE_IS_BROKEN, so listeners only see the
            // BROKEN type by polling.
            sourceType = SourceType.BROKEN
            // Allow a later source change to start loading again
            isSourceInfoLoading = false
            return
        }
        // Images are probed first; only a supported image takes the image path.
        ImageSource.create(source)
            .takeIf { it.isSupportedImage }
            ?.also {
                imageSource = it
                sourceType = SourceType.IMAGE
            }
        // This reads through the getter, so under VESDK it is true even after an image was found,
        // and the video probe still runs.
        if (imageSource == null) {
            // videoSource is assigned even when format info is null; only a non-null result marks
            // the source as VIDEO.
            videoSource = VideoSource.create(source).apply {
                fetchFormatInfo()?.also { sourceType = SourceType.VIDEO }
            }
        }
        isSourceInfoLoading = false
        // After a load the type is never UNKNOWN, so isSourceInfoReady turns true even for
        // unreadable sources.
        if (sourceType == SourceType.UNKNOWN) {
            sourceType = SourceType.BROKEN
        }
        // IS_READY goes out before the broken and unsupported events, so those handlers see the
        // final sourceType.
        dispatchEvent(Event.IS_READY)
        notifyIfSourceIsBrokenOrUnsupported()
    }

    /**
     * Dispatches [Event.SOURCE_IS_BROKEN] if the source is broken
     * and [Event.SOURCE_IS_UNSUPPORTED] if the source type is unsupported.
     */
    private fun notifyIfSourceIsBrokenOrUnsupported() {
        if (sourceType == SourceType.BROKEN) {
            dispatchEvent(Event.SOURCE_IS_BROKEN)
        }
        if (isSourceTypeUnsupported) {
            dispatchEvent(Event.SOURCE_IS_UNSUPPORTED)
        }
    }

    /**
     * Notifies that the source is now preloaded.
     */
    fun notifySourcePreloaded() {
        dispatchEvent(Event.SOURCE_PRELOADED)
    }

    /**
     * Is triggered if the decoding process was unsuccessful.
     *
     * @see [ly.img.android.pesdk.backend.decoder.VideoSource] for more information about support.
     */
    fun notifyVideoDecodingIsUnsupported() {
        // Reuses SOURCE_IS_BROKEN but leaves sourceType unchanged.
        dispatchEvent(Event.SOURCE_IS_BROKEN)
    }

    /**
     * Checks whether the source type is known.
     *
     * @return `true` when the [sourceType] is not `UNKNOWN`
     */
    open val isSourceInfoReady: Boolean
        get() = sourceType != SourceType.UNKNOWN

    /**
     * Checks weather the current [sourceType] is broken.
     *
     * @return `true` whether [sourceType] is `BROKEN`
     */
    open val isSourceBroken: Boolean
        get() = sourceType == SourceType.BROKEN

    /**
     * Fetches the rotated source size of the [LoadSettings.source].
     *
     * @return [ly.img.android.pesdk.backend.model.ImageSize.ZERO] when the size is unknown
     */
    @get:WorkerThread
    val sourceSize: ImageSize
        get() = imageSource?.size ?: videoSource?.fetchFormatInfo()?.let {
            // Under VESDK, imageSource reads as null, so the size comes from the video format
            // info.
            it.rotatedSize
        } ?: ImageSize.ZERO


    /**
     * Returns true if the editor product is not compatible
     * with the current [LoadState.sourceType].
     */
    val isSourceTypeUnsupported: Boolean
        get() {
            // MOTION_PHOTO counts as unsupported for both PESDK and VESDK. Any other product never
            // reports unsupported.
            val isPesdkNotSupported = product == IMGLYProduct.PESDK && sourceType != SourceType.IMAGE
            val isVesdkNotSupported = product == IMGLYProduct.VESDK && sourceType != SourceType.VIDEO
            return isPesdkNotSupported || isVesdkNotSupported
        }
}
