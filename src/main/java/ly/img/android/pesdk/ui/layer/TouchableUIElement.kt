package ly.img.android.pesdk.ui.layer

import androidx.annotation.MainThread

import kotlin.jvm.JvmField

import ly.img.android.pesdk.utils.TransformedVector

/**
 * A [UIElement] that can respond to user touch event.
 *
 * @see UIElement
 */
@MainThread
abstract class TouchableUIElement : UIElement() {

    /**
     * If this is `true` this element can respond to a touch. It affects the outcome of [canRespondToTouchAt]
     */
    var touchable = false

    /**
     * You can set a id on the element to easier distinguish them
     * after returning from [canRespondToTouchAt],
     */
    var id: Int = -1

    /**
     * Returns true if this element can respond to a touch at the given coordinates.
     * the Coordinates are the absolute pixel screen position
     */
    fun canRespondToTouchAt(x: Float, y: Float): Boolean {
        // The pooled vector carries the screen point into local space and is recycled once the
        // result is read.
        val vec = obtainLocalToWorldTransformedVector()
        vec.setDestinationPosition(x, y)
        val touchAt = canRespondToTouchAt(vec)
        vec.recycle()
        return touchAt
    }

    /**
     * Returns the distance in pixel of the given coordinates to the element.
     * the Coordinates are the absolute pixel screen position
     */
    fun getTouchDistanceInPixel(x: Float, y: Float): Float {
        // The pixel distance, or Float.MAX_VALUE when the element is not touchable.
        val vec = obtainLocalToWorldTransformedVector()
        vec.setDestinationPosition(x, y)
        val distance = getTouchDistanceInPixel(vec)
        vec.recycle()
        return distance
    }

    /**
     * Returns true if given coordinates are inside the area the element can respond to a touch.
     * the Coordinates are the absolute pixel screen position
     */
    open fun isTouchInsideTolerance(x: Float, y: Float): Boolean {
        // Open so subclasses can change the hit area. By default it compares the pixel distance
        // with the tolerance.
        val vec = obtainLocalToWorldTransformedVector()
        vec.setDestinationPosition(x, y)
        val distance = isTouchInsideTolerance(vec)
        vec.recycle()
        return distance
    }

    /**
     * Returns true if this element can respond to a touch at the given coordinates.
     * the Coordinates are the absolute pixel screen position
     */
    fun canRespondToTouchAt(screenPos: FloatArray): Boolean
            = canRespondToTouchAt(screenPos[0], screenPos[1])

    /**
     * Returns the distance in pixel of the given coordinates to the element.
     * the Coordinates are the absolute pixel screen position
     */
    fun getTouchDistanceInPixel(screenPos: FloatArray): Float
            = getTouchDistanceInPixel(screenPos[0], screenPos[1])

    /**
     * Returns true if given coordinates are inside the area the element can respond to a touch.
     * the Coordinates are the absolute pixel screen position
     */
    fun isTouchInsideTolerance(screenPos: FloatArray): Boolean
            = isTouchInsideTolerance(screenPos[0], screenPos[1])

    /**
     * Returns true if this element can respond to a touch at the given coordinates.
     * the Params are in the local coordinate space of this element.
     * */
    internal open fun canRespondToTouchAt(vectorPos: TransformedVector)
            = touchable && isTouchInsideTolerance(vectorPos)

    /**
     * Returns the distance of the given coordinates to the element in local units.
     * the Params are in the local coordinate space of this element.
     * */
    internal abstract fun getTouchDistance(vectorPos: TransformedVector): Float

    /**
     * Returns the distance in pixel of the given coordinates to the element.
     * the Params are in the local coordinate space of this element.
     * */
    internal open fun getTouchDistanceInPixel(vectorPos: TransformedVector): Float
        = if (touchable) {
            // getTouchDistance works in local units, and mapRadius scales the result to pixels.
            // Non-touchable elements report Float.MAX_VALUE, so they never pass the tolerance
            // check.
            invertedLocalTransformation.mapRadius(getTouchDistance(vectorPos))
        } else Float.MAX_VALUE

    /**
     * Returns true if given coordinates are inside the area the element can respond to a touch.
     * the Params are in the local coordinate space of this element.
     * */
    internal open fun isTouchInsideTolerance(vectorPos: TransformedVector)
            = TOUCH_TOLERANCE_IN_DP * uiDensity >= getTouchDistanceInPixel(vectorPos)

    /**
     * Shared and mutable, so changing it alters hit testing for every element, including the
     * padding used by LineUIElement and RectUIElement. At density 3 the default 20dp is 60px.
     */
    companion object {
        /**
         * The default value in dp on how far the finger can move away from this
         * object for it to be still selectable.
         */
        @JvmField var TOUCH_TOLERANCE_IN_DP = 20f
    }
}
