/*
 * Base for drawable overlay elements that keep a local position, size, rotation and relative
 * pivot, and map them into world space through an optional worldTransformation and its cached
 * inverse. Changing x, y or the world transformation marks the cached world position dirty and
 * calls onDirtyWorld, so worldPos is recomputed lazily on the next read. draw builds the world
 * matrix from worldX, worldY, worldRotation and worldPivotPoint, concatenates it onto the canvas,
 * picks an inverting color filter when contrast is needed, and hands off to onDraw. The
 * transformation getters reuse permanent instances, so each returned object is overwritten by the
 * next call.
 */
package ly.img.android.pesdk.ui.layer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import androidx.annotation.MainThread
import androidx.core.graphics.ColorUtils
import ly.img.android.PESDK
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.utils.TransformedVector
import kotlin.math.abs

@MainThread
abstract class UIElement {
    /**
     * Read once when the element is created; later changes to the display metrics are not
     * reflected here.
     */
    val uiDensity: Float = PESDK.getAppResource().displayMetrics.density

    /**
     * These are applied inside the width and height getters, so a change here can change what
     * width or height returns without any setter being called.
     */
    var minWidth = 0f
    var minHeight = 0f

    val paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
    }

    open fun setSize(width: Float, height: Float) {
        this.width = width
        this.height = height
    }

    /**
     * The stored field is not necessarily what is read, because the getter combines it with
     * minHeight on every access.
     */
    open var height = 0f
        get() = field.butMin(minHeight)

    open var width = 0f
        get() = field.butMin(minWidth)

    open var rotation = 0f

    /**
     * Applied in the worldWidth and worldHeight getters after the local size has been mapped into
     * world units.
     */
    var minWorldWidth = 0f
    var minWorldHeight = 0f

    /**
     * Kept in sync by the worldTransformation setter and null whenever no world transformation is
     * set; the map functions below then treat world and local values as identical.
     */
    var invertedWorldTransformation: Transformation? = null

    open var worldTransformation: Transformation? = null
        set(worldTransformation) {
            field = worldTransformation
            invertedWorldTransformation?.recycle()
            invertedWorldTransformation = worldTransformation?.obtainInverted()
            flagDirtyWorld()
        }

    /**
     * Takes effect only when contrast was requested, mainColor is not transparent, and the two
     * luminances (each 0 to 1) differ by less than 0.3; for example, 0.5 against 0.6 differs by
     * 0.1 and inverts, while 0.1 against 0.9 differs by 0.8 and does not.
     */
    open var drawWithContrast = false
        get() = field && mainColor != Color.TRANSPARENT && abs(ColorUtils.calculateLuminance(mainColor) - ColorUtils.calculateLuminance(contrastReferanceColor)) < .3
    var contrastReferanceColor: Int = 0

    open fun makeContrastTo(contrastReferanceColor: Int) {
        this.drawWithContrast = true
        this.contrastReferanceColor = contrastReferanceColor
    }

    open fun resetContrast() {
        drawWithContrast = false
    }

    /**
     * Captured from paint.color at construction, so a later paint color change does not update it
     * unless a subclass overrides this property.
     */
    open val mainColor: Int = paint.color

    var visible = true

    /**
     * Pivot given as fractions of the size; for example, (0.5, 0.5) with width 100 and height 40
     * gives pivotPoint (50, 20).
     */
    val relativePivot = FloatArray(2)
    private val pivotPointValues = FloatArray(2)
    /**
     * Returns a shared array that is rewritten on each read, so copy the values if they must
     * outlive the next access.
     */
    val pivotPoint: FloatArray
        get() {
            pivotPointValues[0] = width * relativePivot[0]
            pivotPointValues[1] = height * relativePivot[1]
            return pivotPointValues
        }

    private val worldPivotPointValues = FloatArray(2)
    val worldPivotPoint: FloatArray
        get() {
            worldPivotPointValues[0] = worldWidth * relativePivot[0]
            worldPivotPointValues[1] = worldHeight * relativePivot[1]
            return worldPivotPointValues
        }

    private val transformationValue = Transformation.permanent()
    private val invertedTransformationValue = Transformation.permanent()
    private val localTransformationValue = Transformation.permanent()
    private val invertedLocalTransformationValue = Transformation.permanent()

    /**
     * Writing through this setter flags the world position dirty, whereas writing into pos
     * directly does not.
     */
    open var x: Float
        get() = pos[0]
        set(value) {
            pos[0] = value
            flagDirtyWorld()
        }

    open var y: Float
        get() = pos[1]
        set(value) {
            pos[1] = value
            flagDirtyWorld()
        }

    open fun setPos(x: Float, y: Float) {
        this.x = x
        this.y = y
    }

    /**
     * With an inverse available, the world point is mapped back into pos and the dirty flag is
     * cleared because worldPos is already current. Without one, pos is left unchanged and the next
     * worldPos read overwrites these values from pos.
     */
    fun setWorldPos(x: Float, y: Float) {
        worldPos[0] = x
        worldPos[1] = y
        val invertedWorldTransformation = invertedWorldTransformation ?: return

        pos[0] = worldPos[0]
        pos[1] = worldPos[1]
        invertedWorldTransformation.mapPoints(pos)
        isWorldPosDirty = false
    }

    open fun setPos(pos: FloatArray) = setPos(pos[0], pos[1])
    fun setWorldPos(pos: FloatArray) = setWorldPos(pos[0], pos[1])

    open val pos = floatArrayOf(0f, 0f)

    private var isWorldPosDirty = true
    /**
     * Recomputed from pos only when dirty; the returned array is shared with later reads.
     */
    open val worldPos: FloatArray
        get() {
            val worldPosBackingField = worldPosBackingField
            if (isWorldPosDirty) {
                isWorldPosDirty = false
                worldPosBackingField[0] = pos[0]
                worldPosBackingField[1] = pos[1]
                worldTransformation?.mapPoints(worldPosBackingField)
            }
            return worldPosBackingField
        }

    open val worldPosBackingField: FloatArray = floatArrayOf(0f, 0f)

    /**
     * Every position or world-transformation change passes through here, so subclasses are told
     * about it through onDirtyWorld.
     */
    private fun flagDirtyWorld() {
        isWorldPosDirty = true
        onDirtyWorld()
    }

    open fun onDirtyWorld() {
    }

    /**
     * save and restore keep this element's matrix from leaking into the caller's canvas. The color
     * filter is set on paint before onDraw runs, so onDraw must draw with this paint for contrast
     * to apply.
     */
    fun draw(canvas: Canvas) {
        if (visible) {
            canvas.save()
            canvas.concat(transformation)
            paint.colorFilter = if (drawWithContrast) invertFilter else null
            onDraw(canvas)
            canvas.restore()
        }
    }

    open val worldX: Float get() = worldPos[0]
    open val worldY: Float get() = worldPos[1]
    open var worldRotation: Float
        get() = mapRotationFromLocalToWorld(rotation)
        set(value) {
            rotation = mapRotationFromWorldToLocal(value)
        }
    /**
     * Scaled by the world transformation's mapRadius; the setter converts the value back through
     * the inverse.
     */
    open var worldWidth: Float
        get() = mapSizeFromLocalToWorld(width).butMin(minWorldWidth)
        set(value) {
            width = mapSizeFromWorldToLocal(value)
        }
    open var worldHeight: Float
        get() = mapSizeFromLocalToWorld(height).butMin(minWorldHeight)
        set(value) {
            height = mapSizeFromWorldToLocal(value)
        }

    fun mapRotationFromLocalToWorld(angle: Float) = worldTransformation?.mapRotation(angle) ?: angle
    fun mapRotationFromWorldToLocal(angle: Float) = invertedWorldTransformation?.mapRotation(angle)
            ?: angle

    fun mapSizeFromLocalToWorld(size: Float) = worldTransformation?.mapRadius(size) ?: size
    fun mapSizeFromWorldToLocal(size: Float) = invertedWorldTransformation?.mapRadius(size) ?: size

    val invertedLocalTransformation: Transformation
        get() {
            val invertedLocalTransformation = invertedLocalTransformationValue
            localTransformation.invert(invertedLocalTransformation)
            return invertedLocalTransformation
        }

    val invertedTransformation: Transformation
        get() {
            val invertedTransformation = invertedTransformationValue
            transformation.invert(invertedTransformation)
            return invertedTransformation
        }

    /**
     * Translates so the pivot lands on pos, then rotates around pos; for example, pos (100, 100)
     * with a 40×20 size and pivot 0.5 translates by (80, 90), then rotates about (100, 100).
     */
    val localTransformation: Transformation
        get() {
            val localTransformation = localTransformationValue
            localTransformation.reset()
            localTransformation.postTranslate(pos[0] - pivotPoint[0], pos[1] - pivotPoint[1])
            localTransformation.postRotate(rotation, pos[0], pos[1])
            return localTransformation
        }

    /**
     * Same construction as localTransformation, but built from world position, rotation and pivot;
     * draw concatenates this matrix.
     */
    val transformation: Transformation
        get() {
            val transformation = transformationValue
            transformation.reset()
            transformation.postTranslate(worldX - worldPivotPoint[0], worldY - worldPivotPoint[1])
            transformation.postRotate(worldRotation, worldX, worldY)
            return transformation
        }

    /**
     * Builds a MultiRect from MultiRect.obtain using the world size and maps it with
     * localTransformation.
     */
    open fun obtainLocalBounds(): MultiRect {
        val multiRect = MultiRect.obtain(0f, 0f, worldWidth, worldHeight)
        localTransformation.mapRect(multiRect)
        return multiRect
    }

    /**
     * Uses the world-space transformation; getTouchedElement in the group recycles the vector
     * after use.
     */
    fun obtainLocalToWorldTransformedVector(): TransformedVector {
        val transformedVector = TransformedVector.obtain()
        transformedVector.updateTransformation(this.transformation, 1, 1)
        return transformedVector
    }

    abstract fun onDraw(canvas: Canvas)

    companion object {
        // The matrix maps each RGB channel c to 255 − c and leaves alpha unchanged.
        @JvmField
        protected val invertFilter = ColorMatrixColorFilter(ColorMatrix(floatArrayOf(-1f, 0f, 0f, 0f, 255f, 0f, -1f, 0f, 0f, 255f, 0f, 0f, -1f, 0f, 255f, 0f, 0f, 0f, 1f, 0f)))
    }
}
