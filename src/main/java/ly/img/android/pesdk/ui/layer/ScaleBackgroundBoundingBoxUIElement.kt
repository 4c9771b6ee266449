package ly.img.android.pesdk.ui.layer

import androidx.annotation.MainThread

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import kotlin.math.max

import ly.img.android.pesdk.kotlin_extension.butMin

/**
 * This Element contains two arrow thumbs at the top and bottom of the image.
 * These thumbs are used to adjust the scaling of the background image.
 *
 */
@MainThread
class ScaleBackgroundBoundingBoxUIElement
/**
 * @param[thumbType] the thumb type passed to each [ArrowThumbUIElement]
 */
    (thumbType: Int) : BoundingBoxUIElement() {
    /**
     * While this is true this element will have adjust thumbs.
     */
    var enableBackgroundAdjustThumbs = false
        set(value) {
            // The thumbs are only updated when the value actually changes.
            if (field != value) {
                arrowThumbs.forEach {
                    it.visible = value
                    it.touchable = value
                }
            }
            field = value
        }

    // The thumb above and the thumb below the box
    val arrowThumbs: List<ArrowThumbUIElement> = List(2) {
        ArrowThumbUIElement(ArrowThumbUIElement.THUMB_ALIGNMENT.CENTER, thumbType).apply {
            width = LINE_LENGTH_IN_DP * uiDensity
            // enableBackgroundAdjustThumbs is declared above, so it is already false here and both
            // thumbs start hidden and untouchable.
            touchable = enableBackgroundAdjustThumbs
            visible = enableBackgroundAdjustThumbs
        }
    }.alsoAddTo(elements)

    /**
     * the background scene that will get displayed here has a relative size to the image.
     * Change this to the given relative value. Then this box will move his bars to match this value.
     */
    var relativeBackgroundSize: Float = 0f
        set(value) {
            field = value
            onSize(worldWidth, worldHeight)
        }

    companion object {

        @JvmField
        var LINE_LENGTH_IN_DP = 28f
        @JvmStatic
        val ELEMENT_ADJUST_BACKGROUND = UIGroupElement.generateID()
    }

    init {
        // Makes room for the thumb line length.
        minHeight += LINE_LENGTH_IN_DP * uiDensity
        // Both thumbs share one id, so a hit on either one reports the same action.
        arrowThumbs[0].id = ELEMENT_ADJUST_BACKGROUND
        arrowThumbs[1].id = ELEMENT_ADJUST_BACKGROUND
        relativeBackgroundSize = 0.1f
    }

    var actualHeight = 0f
    var actualWidth = 0f

    override fun setSize(actualWidth: Float, actualHeight: Float) {
        // Stored before super.setSize so that any onSize it triggers reads the new size.
        this.actualWidth = actualWidth
        this.actualHeight = actualHeight
        super.setSize(actualWidth, actualHeight)
    }

    override fun onSize(width: Float, height: Float) {
        super.onSize(width, height)
        // Offset of each thumb from the box edge. For example, 1000x600 at 0.1 gives 100, unless
        // minHeight is larger.
        val minHeight = (max(actualWidth, actualHeight) * relativeBackgroundSize).butMin(this.minHeight)

        with(arrowThumbs[0]) {
            x = width / 2f
            y = 0f - minHeight
        }


        with(arrowThumbs[1]) {
            x = width / 2f
            y = height + minHeight
            // The lower thumb is turned around to face the other way.
            rotation = 180f
        }
    }
}
