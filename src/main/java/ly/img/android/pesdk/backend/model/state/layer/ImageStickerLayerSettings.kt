/*
 * Holds the editable state of one image sticker layer: its asset, size, aspect, chosen variant,
 * tint and background-removal flag. Most of these values are stored through ImglySettings.ValueImp
 * delegates, each with its own revert strategy. Assigning stickerConfig runs on a sequenced worker
 * runnable under stickerConfigChangeLock. There, a child variant asset is swapped for its
 * MultiImageStickerAsset parent and the variant index is set. If the source switches between GIF
 * and non-GIF, the layer is detached and reset before it is reattached. Changes to position,
 * variant and config dispatch events named after this class, and CREATOR rebuilds instances from a
 * Parcel.
 */
package ly.img.android.pesdk.backend.model.state.layer

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.WorkerThread
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import ly.img.android.Feature
import ly.img.android.IMGLYProduct
import ly.img.android.R
import ly.img.android.pesdk.annotations.ImglyEvents
import ly.img.android.pesdk.backend.bgremoval.StickerBackgroundRemovalSupport
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.layer.StickerGlLayer
import ly.img.android.pesdk.backend.layer.base.LayerI
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.config.MultiImageStickerAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.MathUtils
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * Settings of an image sticker layer.
 */
open class ImageStickerLayerSettings @JvmOverloads @Keep constructor(parcel: Parcel? = null) : SpriteLayerSettings(parcel) {

    /**
     * Raw size, default 0.75. It is stored unclamped: only stickerSize clamps it on read, while
     * relativeHeight and relativeWidth use the raw value.
     */
    private var stickerSizeValue: Double by ImglySettings.ValueImp(
        0.75, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
        null, null, null, null, null
    )

    /**
     * The asset as assigned, which may be a MultiImageStickerAsset parent rather than the variant
     * actually shown. The stickerConfig getter resolves the variant from it.
     */
    open var stickerConfigValue: ImageStickerAsset? by ImglySettings.ValueImp(
        null, ImageStickerAsset::class.java, RevertStrategy.CLONE_REVERT, true, arrayOf<String>(),
        null, null, null, null, null
    )

    /**
     * The larger side of the sticker equals the size: when the aspect is below 1 the height takes
     * the size, otherwise the width does (see relativeHeight and relativeWidth).
     */
    var serializeAspect: Double by ImglySettings.ValueImp(
        1.0, Double::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(),
        null, null, null, null, null
    )

    private var variantValue: Int by ImglySettings.ValueImp(
        0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(),
        null, null, null, null, null
    )
    /**
     * Not a delegated setting, so it is recomputed from the config in the secondary constructor,
     * the stickerConfig setter and createLayer. Its default of 1 keeps the modulo in nextVariant
     * from dividing by zero before any config is set.
     */
    internal var variantCount = 1

    /**
     * If set to true the background of the sticker will removed
     */
    var removeBackground: Boolean by ImglySettings.ValueImp(
        false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
        arrayOf(ImageStickerLayerSettings.Event.REMOVE_BACKGROUND),
        null, null, null, null, null
    )

    /**
     * Returns the current support status of background removal for this layer
     */
    var backgroundRemovalState: StickerBackgroundRemovalSupport = StickerBackgroundRemovalSupport.UNKNOWN
        set(value) {
            // The field is written before dispatching, so listeners read the new state. UNKNOWN
            // dispatches no event.
            field = value;
            when (value) {
                StickerBackgroundRemovalSupport.YES -> dispatchEvent(Event.BG_REMOVAL_SUPPORTED)
                StickerBackgroundRemovalSupport.NO -> dispatchEvent(Event.BG_REMOVAL_UNSUPPORTED)
                else -> {
                }
            }
        }

    /**
     * This lock guards the sticker config changes.
     */
    internal val stickerConfigChangeLock = ReentrantLock()

    /**
     * This represents the scaling of stickers.
     *
     * @return The sticker size, clamped between [MIN_STICKER_SCALING] and [MAX_STICKER_SCALING]
     */
    val stickerSize: Double
        get() = MathUtils.clamp(stickerSizeValue, MIN_STICKER_SCALING, MAX_STICKER_SCALING)

    /**
     * Example: aspect 2.0 and size 0.75 give height 0.375 and width 0.75; aspect 0.5 gives height
     * 0.75 and width 0.375.
     */
    val relativeHeight: Double
        get() = if (serializeAspect < 1) stickerSizeValue else stickerSizeValue / serializeAspect

    val relativeWidth: Double
        get() = if (serializeAspect < 1) serializeAspect * stickerSizeValue else stickerSizeValue

    /**
     * The getter returns the selected variant of a multi asset, otherwise the raw asset, and falls
     * back to the shared placeholder while nothing is set.
     */
    open var stickerConfig: ImageStickerAsset
        get() = (stickerConfigValue as? MultiImageStickerAsset)?.getVariantAsset(variant) ?: stickerConfigValue ?: STICKER_NOT_LOADED_DUMMY
        set(rawValue) {
            // Applied through a sequenced runnable, the work itself runs on a worker thread
            object : ThreadUtils.SequencedThreadRunnable("Set_Sticker_Source" + System.identityHashCode(null)) {
                @WorkerThread
                override fun run() {
                    stickerConfigChangeLock.withLock {
                        val sticker = unwrapChildToParent(rawValue)
                        // Regeneration is needed only when a previous config exists and exactly
                        // one of the old and new sources is a GIF. For example, PNG to GIF gives
                        // true, PNG to PNG gives false, and the first assignment gives false.
                        val needsLayerRegeneration = stickerConfigValue != null &&
                            (sticker.stickerSource.imageFormat == ImageFileFormat.GIF) !=
                            (stickerConfigValue?.stickerSource?.imageFormat == ImageFileFormat.GIF)

                        // The layer is detached and layerCreationLock is held across the reset and
                        // the value swap, so no layer can be created from a half-changed config.
                        // The lock is released at the matching step below.
                        if (needsLayerRegeneration) {
                            onDetached()
                            layerCreationLock.lock()
                            resetLayer()
                        }

                        stickerConfigValue = sticker
                        variantCount = sticker.getVariantCount()
                        // Keeps the index inside the new asset's range; e.g. variant 3 with 2
                        // variants becomes 1. unwrapChildToParent may already have set the variant
                        // just above.
                        variant %= sticker.getVariantCount()

                        if (needsLayerRegeneration) {
                            layerCreationLock.unlock()
                            onAttached()
                        }
                        // Dispatched on every assignment, whether or not the layer was
                        // regenerated.
                        dispatchEvent(Event.CONFIG)
                    }
                }
            }.invoke()
        }

    /**
     * When both colors are set, the solid color wins over colorize.
     */
    val tintMode: TintMode get() = when {
        solidColor != Color.TRANSPARENT -> TintMode.SOLID
        colorizeColor != Color.TRANSPARENT -> TintMode.COLORIZED
        else -> TintMode.NONE
    }

    override val scaleDownFactor: Float get() = 1.0f

    /**
     * This sets the sticker configuration for the sticker.
     */
    @Keep
    constructor(stickerConfig: ImageStickerAsset) : this() {
        // Assigns the raw value directly, skipping the worker runnable and the parent unwrapping;
        // createLayer performs that unwrapping later.
        this.stickerConfigValue = stickerConfig
        this.variantCount = stickerConfig.getVariantCount()
    }


    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Prefixes sprite event names with this class name, in the same CLASS-dot form as the
     * constants in Event.
     */
    override fun getSpriteEventName(event: String): String {
        return Event.CLASS + "." + event
    }

    override fun createLayer(): LayerI {
        // If the current asset is a child of a multi asset, the parent is assigned through the
        // setter, which also updates variantCount. Otherwise variantCount is refreshed from the
        // raw value, defaulting to 1 when it is null.
        val realStickerConfig = unwrapChildToParent(stickerConfig)

        if (realStickerConfig != stickerConfig) {
            stickerConfig = realStickerConfig
        } else {
            variantCount = stickerConfigValue?.getVariantCount() ?: 1
        }

        // For VESDK, an animated layer class is loaded by reflection. Only ClassNotFoundException
        // is caught, in which case the code falls through to the plain StickerGlLayer.
        if (product == IMGLYProduct.VESDK) {
            try {
                val animatedLayerClass = Class.forName("ly.img.android.pesdk.backend.layer.AnimatedStickerGlLayer")
                return animatedLayerClass.getConstructor(StateHandler::class.java, ImageStickerLayerSettings::class.java)
                    .newInstance(settingsHandler!!, this) as LayerI
            } catch (ignore: ClassNotFoundException) {
                // ignore
            }
        }
        return StickerGlLayer(settingsHandler!!, this)
    }

    override fun describeContents(): Int = 0

    override fun getLayerToolId(): String {
        return "imgly_tool_sticker_options"
    }

    /**
     * Always reports non-default state, so every sticker layer counts as an edit.
     */
    override fun hasNonDefaults(): Boolean {
        return true
    }

    override fun layerCanvasMode(): Int = 4

    /**
     * Is the sticker variable meaning that it can have multiple sub stickers related to it.
     *
     * @return true is the sticker has multiple variants.
     *
     * @see MultiImageStickerAsset
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun hasVariants(): Boolean {
        return variantCount > 1
    }

    /**
     * Sets the position of the object
     *
     * @param x            Relative x position of the object.
     * `0` - Left side
     * `1` - Right side
     * @param y            Relative y position of the object.
     * `0` - Top
     * `1` - Bottom
     * @param rotation     Angle in degrees of the object
     * @param stickerSize the sticker size.
     */
    override fun setPosition(x: Double, y: Double, rotation: Float, stickerSize: Double): ImageStickerLayerSettings {
        // Writes the raw backing values directly. The size is not clamped here, only when
        // stickerSize reads it.
        this.normalizedXValue = x
        this.normalizedYValue = y
        this.stickerSizeValue = stickerSize
        this.rotationValue = rotation
        this.hasInitialPosition = true

        // POSITION reports the move, and PLACEMENT_INVALID is sent right after it, in that order.
        dispatchEvent(Event.POSITION)
        dispatchEvent(Event.PLACEMENT_INVALID)

        return this
    }

    /**
     * Toggles the background removal.
     *
     * @see .getRemoveBackground
     */
    fun toggleRemoveBackground() {
        removeBackground = !removeBackground
    }

    /**
     * Looks up the parent id in AssetConfig. If the parent is a multi asset and one of its
     * variants has the same id as the input, that index becomes the variant and the parent is
     * returned. In every other case (no parent id, a parent that is not multi, or no matching id)
     * the input is returned unchanged.
     */
    internal fun unwrapChildToParent(rawValue: ImageStickerAsset): ImageStickerAsset {
        val parentId: String? = rawValue.getParentId()
        if (parentId != null) {
            val parentBySource =
                (settingsHandler.get(AssetConfig::class) as AssetConfig).getAssetById(ImageStickerAsset::class.java, parentId)
            if (parentBySource is MultiImageStickerAsset) {
                val variantCount = parentBySource.getVariantCount()
                for (i in 0 until variantCount) {
                    if (parentBySource.getVariantAsset(i).getId() == rawValue.getId()) {
                        variant = i
                        return parentBySource
                    }
                }
            }
        }
        return rawValue
    }

    override fun isSingleton(): Boolean = false

    final override fun isAllowedWithLicensed(): Boolean = hasFeature(Feature.STICKER)

    var variant: Int
        get() = variantValue
        set(value) {
            // Negative values become 0. There is no upper bound here; the config setter and
            // nextVariant apply one with a modulo.
            variantValue = value.coerceAtLeast(0)
        }
    /**
     * Select the next variant.
     * @see .getVariant
     * @see .setVariant
     */
    fun nextVariant() {
        // Wraps around; e.g. variant 2 of 3 becomes 0. With a single variant it stays 0.
        variant = (variant + 1) % variantCount
        dispatchEvent(Event.CONFIG)
    }

    /**
     * Only re-sends CONFIG so that listeners reload the current asset; no state changes.
     */
    fun refreshContent() {
        dispatchEvent(Event.CONFIG)
    }

    /**
     * The tint mode of the sticker.
     */
    enum class TintMode(
        /**
         * This is the ID of the tint mode
         */
        @JvmField val id: String,
    ) {
        /**
         * No tint color is set.
         */
        NONE("none"),

        /**
         * A solid color is set.
         */
        SOLID("solid"),

        /**
         * A colorize color is set.
         */
        COLORIZED("colorized"),
    }
    /**
     * The constants that include SpriteLayer in their name carry the sprite event names under this
     * class prefix. TINT_COLOR and INK_COLOR hold the same strings as SOLID_COLOR and
     * COLORIZE_COLOR.
     */
    @ImglyEvents
    object Event {
        /**
         * Event class name: `"ImageStickerLayerSettings"`.
         */
        const val CLASS = "ImageStickerLayerSettings"

        const val EDIT_MODE = "$CLASS.EDIT_MODE"

        /**
         * Event: `"ImageStickerLayerSettings.CONFIG"`.
         */
        const val CONFIG = "$CLASS.CONFIG"
        const val START_TIME = "$CLASS.SpriteLayer.START_TIME"

        const val END_TIME = "$CLASS.SpriteLayer.END_TIME"

        const val REMOVE_BACKGROUND = "$CLASS.REMOVE_BACKGROUND"

        const val FLIP_HORIZONTAL = "$CLASS.SpriteLayer.FLIP_HORIZONTAL"

        const val FLIP_VERTICAL = "$CLASS.SpriteLayer.FLIP_VERTICAL"

        const val POSITION = "$CLASS.SpriteLayer.POSITION"

        const val PLACEMENT_INVALID = "$CLASS.SpriteLayer.PLACEMENT_INVALID"

        const val SOLID_COLOR = "$CLASS.SpriteLayer.SOLID_COLOR"

        @Deprecated(message = "Use SOLID_COLOR instead.", replaceWith = ReplaceWith("SOLID_COLOR"))
        const val TINT_COLOR = "$CLASS.SpriteLayer.SOLID_COLOR"

        const val COLORIZE_COLOR = "$CLASS.SpriteLayer.COLORIZE_COLOR"

        @Deprecated(message = "Use COLORIZE_COLOR instead.", replaceWith = ReplaceWith("COLORIZE_COLOR"))
        const val INK_COLOR = "$CLASS.SpriteLayer.COLORIZE_COLOR"

        const val COLOR_FILTER = "$CLASS.SpriteLayer.COLOR_FILTER"

        /**
         * Event: `"ImageStickerLayerSettings.BG_REMOVAL_SUPPORTED"`
         */
        const val BG_REMOVAL_SUPPORTED = "$CLASS.BG_REMOVAL_SUPPORTED"

        /**
         * Event: `"ImageStickerLayerSettings.BG_REMOVAL_UNSUPPORTED"`
         */
        const val BG_REMOVAL_UNSUPPORTED = "$CLASS.BG_REMOVAL_UNSUPPORTED"

        /**
         * Event: `"ImageStickerLayerSettings.STATE_REVERTED"`.
         */
        const val STATE_REVERTED = "$CLASS.STATE_REVERTED"
    }

    /**
     * MIN_STICKER_SCALING and MAX_STICKER_SCALING are mutable statics, so changing them affects
     * the stickerSize of every instance.
     */
    companion object {
        /**
         * This is the smallest value [stickerSize] returns.
         */
        @JvmField
        var MIN_STICKER_SCALING = 0.05
        /**
         * This is the greatest value [stickerSize] returns.
         */
        @JvmField
        var MAX_STICKER_SCALING = 2.5

        /**
         * A shared placeholder asset that the stickerConfig getter returns until a real config is
         * set.
         */
        private val STICKER_NOT_LOADED_DUMMY: ImageStickerAsset = ImageStickerAsset(
            "sticker_not_loaded",
            ImageSource.create(R.drawable.imgly_icon_wait)
        )

        @JvmField
        val CREATOR: Parcelable.Creator<ImageStickerLayerSettings> =
            object : Parcelable.Creator<ImageStickerLayerSettings> {
                // Passes the parcel to the primary constructor, which hands it to
                // SpriteLayerSettings.
                public override fun createFromParcel(source: Parcel): ImageStickerLayerSettings {
                    return ImageStickerLayerSettings(source)
                }

                public override fun newArray(size: Int): Array<ImageStickerLayerSettings?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
