/*
 * Composite element that draws, hit-tests and passes contrast settings to a list of
 * TouchableUIElement children, with its pivot centred. Both a size change and a world-dirty
 * notification call onSize with the world width and height, so subclasses can lay out their
 * children from either path. A touch lookup picks the child with the smallest pixel distance and
 * accepts it only if that child reports the touch within its own tolerance.
 */
package ly.img.android.pesdk.ui.layer

import android.graphics.Canvas
import androidx.annotation.MainThread
import ly.img.android.pesdk.utils.TransformedVector

@MainThread
abstract class UIGroupElement : TouchableUIElement() {
    val elements = ArrayList<TouchableUIElement>()

    init {
        // Centres the pivot, so the group's position refers to its middle.
        relativePivot.fill(0.5f, 0, 2)
    }

    /**
     * These helpers let a subclass build children inline while registering them in a collection,
     * such as elements; each returns its receiver unchanged.
     */
    fun <A : Collection<C>, B : MutableCollection<C>, C> A.alsoAddTo(b: B): A {
        b.addAll(this)
        return this
    }

    /**
     * Only the map's values are added; the keys are ignored.
     */
    fun <A : Map<*, C>, B : MutableCollection<C>, C> A.alsoAddTo(b: B): A {
        b.addAll(this.values)
        return this
    }

    fun <A, B : MutableCollection<A>> A.alsoAddTo(b: B): A {
        b.add(this)
        return this
    }

    /**
     * onSize receives world dimensions, not the raw width and height passed in.
     */
    override fun setSize(width: Float, height: Float) {
        super.setSize(width, height)
        onSize(worldWidth, worldHeight)
    }

    abstract fun onSize(width: Float, height: Float)

    override fun onDirtyWorld() {
        super.onDirtyWorld()
        onSize(worldWidth, worldHeight)
    }

    override fun isTouchInsideTolerance(vectorPos: TransformedVector): Boolean =
            elements.any { it.canRespondToTouchAt(vectorPos) }

    override fun onDraw(canvas: Canvas) {
        for (element in elements)
            element.draw(canvas)
    }

    /**
     * Returns the smallest child distance, or Float.MAX_VALUE when there are no children.
     */
    override fun getTouchDistance(vectorPos: TransformedVector): Float {
        getTouchDistanceInPixel(vectorPos)
        var distance = Float.MAX_VALUE
        for (element in elements)
            distance = Math.min(distance, element.getTouchDistanceInPixel(vectorPos))
        return distance
    }

    /**
     * Builds a vector from the group's world transformation, sets the screen point on it, and
     * recycles it once the lookup is done.
     */
    fun getTouchedElement(x: Float, y: Float): TouchableUIElement? {
        val obtainLocalToWorldTransformedVector = obtainLocalToWorldTransformedVector()
        obtainLocalToWorldTransformedVector.setDestinationPosition(x, y)
        val touchedElement = getTouchedElement(obtainLocalToWorldTransformedVector)
        obtainLocalToWorldTransformedVector.recycle()
        return touchedElement
    }

    /**
     * Returns null when there are no children or when the nearest child fails its tolerance check;
     * on equal distances, the earlier child in the list wins.
     */
    fun getTouchedElement(vectorPos: TransformedVector): TouchableUIElement? =
            elements.minByOrNull { it.getTouchDistanceInPixel(vectorPos) }
                    ?.takeIf { it.isTouchInsideTolerance(vectorPos) }

    fun getTouchedElement(screenPos: FloatArray) =
            getTouchedElement(screenPos[0], screenPos[1])

    /**
     * Children are updated after the group itself, so the whole subtree shares one reference
     * color.
     */
    override fun makeContrastTo(contrastReferanceColor: Int) {
        super.makeContrastTo(contrastReferanceColor)
        for (element in elements) element.makeContrastTo(contrastReferanceColor)
    }

    override fun resetContrast() {
        super.resetContrast()
        for (element in elements) element.resetContrast()
    }

    /**
     * Generator for unique uiIDs
     */
    companion object {
        /**
         * Starts at 0, and each generateID call returns the current value and then increments it,
         * giving 0, 1, 2 and so on.
         */
        private var UNIQ_ID = 0

        @JvmStatic
        fun generateID(): Int = UNIQ_ID++
    }
}
