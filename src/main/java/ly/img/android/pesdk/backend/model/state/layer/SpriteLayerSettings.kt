package ly.img.android.pesdk.backend.model.state.layer

import android.graphics.Color
import android.graphics.ColorMatrix
import android.os.Parcel

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.ReplaceWith

import ly.img.android.pesdk.annotations.ImglyEvents
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.utils.ColorMatrixUtils

/**
 * Layer settings for a sprite layer.
 */
abstract class SpriteLayerSettings @JvmOverloads constructor(parcel: Parcel? = null) : AbsLayerSettings(parcel), SpriteLayerSettingsApiCompat {

    private var postConcatColorMatrix: ColorMatrix? = null
    private var preConcatColorMatrix: ColorMatrix? = null

    @Suppress("DEPRECATION", "UNUSED_PARAMETER")
    @Deprecated("Enum type is not needed anymore")
    constructor(c: Class<out Enum<*>>?) : this()

    override fun revertState() {
        super.revertState()
        // A revert restores the stored color values without going through the setters, so the
        // cached matrix has to be rebuilt.
        flagColorMatrixInvalid()
    }

    override fun revertState(saveState: Settings.SaveState) {
        // Same as above: the restored values bypass the setters.
        super.revertState(saveState)
        flagColorMatrixInvalid()
    }

    /**
     * Set a custom [ColorMatrix] that is concatenated after the solid or colorize color
     * and before the saturation, contrast, brightness and opacity adjustments.
     * You can reset this value by setting the color matrix to `null`
     */
    fun setPreConcatColorMatrix(preConcatColorMatrix: ColorMatrix?) {
        this.preConcatColorMatrix = preConcatColorMatrix
        // Takes effect at the next getColorMatrix() call. null removes the matrix from the chain.
        flagColorMatrixInvalid()
    }

    /**
     * Set a custom [ColorMatrix] that will always post concat the
     * color matrix. You can reset this value by set the color matrix to `null`.
     * So the color matrix into the layer is concat after all modification for color
     * (solid color, saturation, contrast, brightness, opacity).
     */
    fun setPostConcatColorMatrix(postConcatColorMatrix: ColorMatrix?) {
        this.postConcatColorMatrix = postConcatColorMatrix
        // Applied last, after the opacity adjustment.
        flagColorMatrixInvalid()
    }

    private fun dispatchSpriteEvent(eventName: String) {
        super.dispatchEvent(eventName)

        // Also dispatch the layer specific name of the event, if it differs.
        val spriteName = getSpriteEventName(eventName)
        // Dispatching the layer-specific name only when it differs keeps listeners from getting
        // the same event twice.
        if (spriteName != eventName) super.dispatchEvent(spriteName)
    }

    abstract fun getSpriteEventName(eventName: String): String

    /**
     * Flip the Sprite horizontal
     */
    public override fun flipHorizontal() = apply {
        horizontalMirrored = !isHorizontalFlipped()
        dispatchSpriteEvent(Event.FLIP_HORIZONTAL)
        dispatchSpriteEvent(Event.PLACEMENT_INVALID)

    }

    /**
     * Flip the Sprite vertical, by rotating it 180 degrees and mirroring it horizontally.
     */
    public override fun flipVertical() = apply {
        // A 180° rotation plus a horizontal mirror gives a vertical flip. For example, 300 becomes
        // 120. A negative rotation stays negative under %: -90 becomes 90 and -300 becomes -120.
        rotationValue = (rotationValue + 180) % 360
        horizontalMirrored = !isHorizontalFlipped()
        dispatchSpriteEvent(Event.FLIP_VERTICAL)
        dispatchSpriteEvent(Event.PLACEMENT_INVALID)
    }

    companion object {
        const val DEFAULT_END_TIME: Long = -1

        const val DEFAULT_START_TIME: Long = 0
    }

    /**
     * Starts as true so the first getColorMatrix() call builds the matrix.
     */
    private val colorMatrixNeedUpdate = AtomicBoolean(true)

    /**
     * Don't call this method from multiple threads on the same [SpriteLayerSettings].
     * Use always the result of this method. Don't cache the return value.
     * The return value of this method will be change after calling [updateColorMatrixIfNeeded].
     */
    public override fun getColorMatrix(): ColorMatrix {
        updateColorMatrixIfNeeded()
        // This is the same ColorMatrix instance each time, and it is reset and refilled in place
        // on the next rebuild. Any reference kept by the caller changes with it.
        return colorMatrixValue
    }

    open fun updateColorMatrixIfNeeded() {
        // Clearing the flag before rebuilding means a call to flagColorMatrixInvalid() during the
        // rebuild is not lost; the next call rebuilds again. The compare-and-set lets only one
        // caller rebuild for each invalidation.
        if (colorMatrixNeedUpdate.compareAndSet(true, false)) {
            // The matrix is rebuilt from identity on every update, in a fixed order: solid or
            // colorize color, then the pre-concat matrix, then saturation, contrast, brightness
            // and opacity, then the post-concat matrix. Changing this order changes the rendered
            // colors.
            colorMatrixValue.reset()

            // 0 means no solid color. When both solid and colorize colors are set, the solid color
            // wins and the colorize color is ignored.
            if (solidColorValue != 0) {
                val r = Color.red(solidColorValue).toFloat()
                val g = Color.green(solidColorValue).toFloat()
                val b = Color.blue(solidColorValue).toFloat()
                val a = Color.alpha(solidColorValue) / 255f

                //Convert Colors into brightness and alpha, the saturation should get erased completely.
                colorMatrixValue.postConcat(ColorMatrix().apply {
                    setSaturation(0f)
                    // The RGB rows have no input terms, so every pixel gets the solid color's
                    // channels as constant offsets on the 0..255 scale, and only alpha is scaled.
                    // For example, 0x8000FF00 gives r=0, g=255, b=0, a≈0.5: every pixel becomes
                    // pure green at half its own alpha.
                    postConcat(
                            ColorMatrix(floatArrayOf(
                                    0f, 0f, 0f, 0f, r,
                                    0f, 0f, 0f, 0f, g,
                                    0f, 0f, 0f, 0f, b,
                                    0f, 0f, 0f, a, 0f
                            ))
                    )
                })
            } else if (colorizeColorValue != 0) {
                val r = Color.red(colorizeColorValue) / 255f
                val g = Color.green(colorizeColorValue) / 255f
                val b = Color.blue(colorizeColorValue) / 255f
                val a = Color.alpha(colorizeColorValue) / 255f

                // Convert Colors into monochrome and alpha, the saturation should get erased completely.
                colorMatrixValue.postConcat(ColorMatrix().apply {
                    setSaturation(0f)
                    // Each channel of the gray value is scaled by the colorize color as a 0..1
                    // factor. For example, gray 200 with colorize 0xFFFF0000 gives (200, 0, 0) at
                    // full alpha.
                    postConcat(
                            ColorMatrix(floatArrayOf(
                                    r, 0f, 0f, 0f, 0f,
                                    0f, g, 0f, 0f, 0f,
                                    0f, 0f, b, 0f, 0f,
                                    0f, 0f, 0f, a, 0f
                            ))
                    )
                })
            }

            preConcatColorMatrix?.let {
                colorMatrixValue.postConcat(it)
            }

            colorMatrixValue.run {
                postConcat(ColorMatrixUtils.generateSaturationMatrix(saturationValue))
                postConcat(ColorMatrixUtils.generateContrastMatrix(contrastValue))
                postConcat(ColorMatrixUtils.generateBrightnessMatrix(brightnessValue))
                postConcat(ColorMatrixUtils.generateOpacityMatrix(opacityValue))
            }

            postConcatColorMatrix?.let {
                colorMatrixValue.postConcat(it)
            }


            // COLOR_FILTER fires only when the matrix is rebuilt, so after a brightness, contrast,
            // opacity or saturation change it comes with the next getColorMatrix() call, not with
            // the setter.
            dispatchSpriteEvent(Event.COLOR_FILTER)
        }
    }

    open fun flagColorMatrixInvalid() {
        colorMatrixNeedUpdate.set(true)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()

    /**
     * @return true if the sprite is flipped HorizontalFlip.
     */
    public override fun isHorizontalFlipped() = horizontalMirrored

    /**
     * The current rotation of the sprite
     */
    public var rotation: Float
        get() = rotationValue
        set(rotation) {
            rotationValue = rotation
            // Rotation changes report as POSITION, not as a separate rotation event.
            dispatchSpriteEvent(Event.POSITION)
            dispatchSpriteEvent(Event.PLACEMENT_INVALID)
        }

    /**
     * The brightness value of the Sprite
     */
    public var brightness: Float
        get() = brightnessValue
        set(brightness) {
            brightnessValue = brightness
            flagColorMatrixInvalid()
        }

    /**
     * The contrast value of the Sprite
     */
    public var contrast: Float
        get() = contrastValue
        set(contrast) {
            contrastValue = contrast
            flagColorMatrixInvalid()
        }

    /**
     * The opacity value of the Sprite
     */
    public var opacity: Float
        get() = opacityValue
        set(opacity) {
            opacityValue = opacity
            flagColorMatrixInvalid()
        }

    /**
     * The saturation value of the Sprite
     */
    public var saturation: Float
        get() = saturationValue
        set(saturation) {
            saturationValue = saturation
            flagColorMatrixInvalid()
        }

    open var solidColor: Int
        get() = solidColorValue
        set(color) {
            solidColorValue = color
            // The matrix is flagged before the event goes out, so a listener that calls
            // getColorMatrix() sees the new color.
            flagColorMatrixInvalid()
            dispatchSpriteEvent(Event.SOLID_COLOR)
        }

    /**
     * The normalized X position in relation to the DesignView
     */
    public val spriteX: Double
        get() = normalizedXValue

    /**
     * The normalized Y position in relation to the DesignView
     */
    public val spriteY: Double
        get() = normalizedYValue

    open var colorizeColor: Int
        get() = colorizeColorValue
        set(color) {
            colorizeColorValue = color
            // Flagged before dispatch for the same reason as solidColor.
            flagColorMatrixInvalid()
            dispatchSpriteEvent(Event.COLORIZE_COLOR)
        }

    // Values not greater than 0 mean that the sprite has no end time.
    public var endTimeInNano: Long
        get() = this.endTimeInNanoValue.takeIf { it > 0 } ?: (Long.MAX_VALUE / 2)
        set(value) {
            endTimeInNanoValue = value
        }

    /*
     * Method to return true if the sprite has an initial position
     */
    public fun hasInitialPosition() = hasInitialPosition

    ///// ------------------------ SpriteLayerSettingsApiCompat ------------------------ \\\\\

    @Deprecated(
            message = "Use rotation.",
            replaceWith = ReplaceWith("rotation = stickerRotation")
    )
    public override fun setStickerRotation(rotation: Float) = apply { this.rotation = rotation }

    @Deprecated(message = "Use setPreConcatColorMatrix() instead.")
    public override fun setColorMatrix(filter: ColorMatrix): SpriteLayerSettings = apply {
        // The old single custom matrix now maps to the pre-concat slot, so it runs before the
        // saturation, contrast, brightness and opacity adjustments.
        setPreConcatColorMatrix(filter)
    }

    @get:Deprecated(
            message = "Use rotation. Not supported for other layer types.",
            replaceWith = ReplaceWith("rotation")
    )
    public override val stickerRotation: Float
        get() = rotationValue

    @get:Deprecated(
            message = "Use rotation getSpriteY() instead.",
            replaceWith = ReplaceWith("spriteX")
    )
    public override val stickerX: Double
        get() = spriteX

    @get:Deprecated(
            message = "Use rotation getSpriteY() instead.",
            replaceWith = ReplaceWith("spriteY")
    )
    public override val stickerY: Double
        get() = spriteY

    /**
     * inkColor reads and writes colorizeColor.
     */
    public override var inkColor: Int
        @Deprecated(
                message = "Use solidColor. Not supported for other layer types.",
                replaceWith = ReplaceWith("colorizeColor")
        )
        get() = colorizeColor
        @Deprecated(
                message = "Use colorizeColor. Not supported for other layer types.",
                replaceWith = ReplaceWith("colorizeColor = color")
        )
        set(color) {
            colorizeColor = color
        }

    /**
     * tintColor reads and writes solidColor.
     */
    public override var tintColor: Int
        @Deprecated(
                message = "Use solidColor. Not supported for other layer types.",
                replaceWith = ReplaceWith("solidColor")
        )
        get() = solidColor
        @Deprecated(
                message = "Use colorizeColor. Not supported for other layer types.",
                replaceWith = ReplaceWith("solidColor = color")
        )
        set(color) {
            solidColor = color
        }

    @Deprecated(
            message = "Use colorizeColor instead.",
            replaceWith = ReplaceWith("colorizeColor = color")
    )
    public override fun setStickerColorizeColor(color: Int) {
        colorizeColor = color
    }

    @Deprecated(
            message = "Use colorizeColor",
            replaceWith = ReplaceWith("colorizeColor = color")
    )
    public override fun setStickerInk(color: Int) {
        colorizeColor = color
    }

    @Deprecated(
            message = "Use solidColor instead.",
            replaceWith = ReplaceWith("solidColor = color")
    )
    public override fun setStickerSolidColor(color: Int) {
        solidColor = color
    }

    @Deprecated(
            message = "Use solidColor",
            replaceWith = ReplaceWith("solidColor = color")
    )
    public override fun setStickerTint(color: Int) {
        solidColor = color
    }

    public var normalizedXValue: Double by ImglySettings.ValueImp(
            0.5, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null
    )
    public var normalizedYValue: Double by ImglySettings.ValueImp(
            0.5, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null
    )
    public var rotationValue: Float by ImglySettings.ValueImp(
            0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null
    )
    public var hasInitialPosition: Boolean by ImglySettings.ValueImp(
            false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, false, arrayOf<String>(), null, null, null, null, null
    )
    private var solidColorValue: Int by ImglySettings.ValueImp(
            0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null
    )
    private var colorizeColorValue: Int by ImglySettings.ValueImp(
            0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null
    )
    private val colorMatrixValue: ColorMatrix by ImglySettings.ValueImp<ColorMatrix>(
            ColorMatrix(), null, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null
    )
    private var opacityValue: Float by ImglySettings.ValueImp(
            1f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null
    )
    private var contrastValue: Float by ImglySettings.ValueImp(
            0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null
    )
    private var brightnessValue: Float by ImglySettings.ValueImp(
            0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null
    )
    private var saturationValue: Float by ImglySettings.ValueImp(
            0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null
    )
    private var horizontalMirrored: Boolean by ImglySettings.ValueImp(
            false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null
    )
    /**
     * Writing this property dispatches Event.START_TIME.
     */
    public var startTimeInNano: Long by ImglySettings.ValueImp(
            0L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(Event.START_TIME), null, null, null, null, null
    )
    /**
     * -1 matches DEFAULT_END_TIME and reads as no end time through endTimeInNano.
     */
    private var endTimeInNanoValue: Long by ImglySettings.ValueImp(
            -1L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(Event.END_TIME), null, null, null, null, null
    )

    @ImglyEvents
    object Event {
        private const val PREFIX = "SpriteLayer"

        /**
         * This event will be called, after the sprite was flipped horizontally.
         *
         * @see POSITION
         */
        const val FLIP_HORIZONTAL = "$PREFIX.FLIP_HORIZONTAL"

        /**
         * This event will be called, after the sprite was flipped vertically.
         *
         * @see POSITION
         */
        const val FLIP_VERTICAL = "$PREFIX.FLIP_VERTICAL"

        /**
         * This event will be called, if the placement of the sprite has become invalid,
         * for example after a flip or a rotation.
         */
        const val PLACEMENT_INVALID = "$PREFIX.PLACEMENT_INVALID"

        const val CONFIG = "$PREFIX.CONFIG"

        /**
         * This event will be called after the color filter of the sprite has changed.
         */
        const val COLOR_FILTER = "$PREFIX.COLOR_FILTER"

        /**
         * This event will be called after the rotation has changed.
         */
        const val POSITION = "$PREFIX.POSITION"

        /**
         * This event will be called after the start of the sprite has changed.
         */
        const val START_TIME = "$PREFIX.START_TIME"

        /**
         * This event will be called after the end of the sprite in the timeline has changed.
         */
        const val END_TIME = "$PREFIX.END_TIME"

        /**
         * This event will be called after the [solidColor] value has changed.
         */
        const val SOLID_COLOR = "$PREFIX.SOLID_COLOR"


        /**
         * This event will be called after the [colorizeColor] value has changed.
         */
        const val COLORIZE_COLOR = "$PREFIX.COLORIZE_COLOR"
    }
}
