/*
 * Shows a text bubble with a downward pointer near an anchor view, laid over the root content
 * group. showIn attaches a new instance there and records the anchor. update or updatePos then
 * places the pointer tip at a point in the anchor's coordinates, keeps the bubble on screen, and
 * shifts the pointer toward the requested point. Size or pointer changes rebuild the background
 * path that onDraw paints under the text.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatTextView
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerBindable
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.utils.ResourceUtils
import ly.img.android.pesdk.utils.clamp

/**
 * This view is a simple tool tip message
 */
class ImgLyTooltip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : AppCompatTextView(context, attrs, defStyleAttr), StateHandlerBindable {

    /**
     * In layout preview a new state handler is built directly from the context instead of being
     * looked up.
     */
    override var stateHandler: StateHandler = if (!isInEditMode) {
        StateHandler.findInViewContext(context)
    } else {
        StateHandler(context)
    }

    /**
     * Reassigning detaches the view from the old group before adding it to the new one, so it has
     * at most one parent; null only detaches.
     */
    private var hangIn: ViewGroup? = null
        set(value) {
            field?.apply { removeView(this@ImgLyTooltip) }
            field = value
            field?.apply { addView(this@ImgLyTooltip, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)) }
        }

    /**
     * Horizontal shift of the pointer tip away from the bubble's centre; the path is rebuilt only
     * when the value actually changes.
     */
    private var offsetThumbX: Float = 0.0f
        set(value) {
            if (value != field) {
                field = value
                updateBackground()
            }
        }

    private var uiDensity: Float = context.resources.displayMetrics.density

    private val backgroundPath = Path()
    private val backgroundPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = ResourceUtils.getStyledColor(context, BACKGROUND_COLOR_ATTR, null)
    }

    private var relativeTo: View? = null

    private val relativeToScreenPosition: IntArray = intArrayOf(0, 0)
    private val thisScreenPosition: IntArray = intArrayOf(0, 0)
    private val screenMaxPos: IntArray = intArrayOf(0, 0)

    /**
     * Fills and returns one shared array, so read it before calling again.
     */
    private fun getScreenMaxPos(): IntArray {
        context.resources.displayMetrics.apply {
            screenMaxPos[0] = widthPixels
            screenMaxPos[1] = heightPixels
        }
        return screenMaxPos
    }

    init {
        setWillNotDraw(false)
        // The 15dp bottom padding keeps the text clear of the 10dp pointer strip that
        // updateBackground reserves.
        setPadding((10 * uiDensity).roundToInt(), (5 * uiDensity).roundToInt(), (10 * uiDensity).roundToInt(), (15 * uiDensity).roundToInt())
        setTextColor(ResourceUtils.getStyledColor(context, TEXT_COLOR_ATTR, null))
    }

    @Synchronized
    private fun updateBackground() {
        // The bottom strip holds the pointer, and its base ends are clamped into the width. For
        // example, density 2, width 200, height 60 and offset 0 give corners 20 and gap 40, with
        // the tip at (100, 60) and the base from 80 to 120 at y 40.
        val corners = 10 * uiDensity
        val gap = 20 * uiDensity
        val baseX = width / 2f + offsetThumbX

        backgroundPath.reset()
        backgroundPath.moveTo(0f, 0f)
        backgroundPath.lineTo(width.toFloat(), 0f)
        backgroundPath.lineTo(width.toFloat(), height - corners)
        backgroundPath.lineTo(clamp(baseX + gap / 2, 0f, width.toFloat()), height - corners)
        backgroundPath.lineTo(baseX, height.toFloat())
        backgroundPath.lineTo(clamp(baseX - gap / 2, 0f, width.toFloat()), height - corners)
        backgroundPath.lineTo(0f, height - corners)
        backgroundPath.lineTo(0f, 0f)
        backgroundPath.close()
    }

    override fun onDraw(canvas: Canvas) {
        // The background is drawn first so the text lands on top.
        canvas.drawPath(backgroundPath, backgroundPaint)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBackground()
    }

    fun remove() {
        hangIn = null
        relativeTo = null
    }

    /**
     * The defaults reuse the last stored position, which is the clamped X rather than the thumbX
     * passed earlier.
     */
    fun update(text: String, thumbX: Float = this.relativeX, y: Float = this.relativeY) {
        this.text = text
        updatePos(thumbX, y)
    }

    private var relativeX: Float = 0f
    private var relativeY: Float = 0f

    fun updatePos(thumbX: Float, relativeY: Float) {
        // Without an anchor, the last recorded anchor position is used, which starts at 0,0.
        relativeTo?.apply { getLocationOnScreen(relativeToScreenPosition) }
        getLocationOnScreen(thisScreenPosition)

        // Example: a screen 1080 wide, the anchor at screen x 100 and a width of 200 give
        // screenLeft 0 and screenRight 880. A thumbX of -50 then becomes relativeX 0, and
        // offsetThumbX becomes -50, moving the pointer left.
        val pastOriginX = 0f - relativeToScreenPosition[0]

        val screenLeft = pastOriginX + width / 2f
        val screenRight = getScreenMaxPos()[0] - width / 2f - relativeToScreenPosition[0]

        this.relativeX = clamp(thumbX, screenLeft, screenRight)
        this.relativeY = relativeY

        offsetThumbX = thumbX - relativeX

        // Subtracting this view's screen position from x cancels its current translation, so the
        // result does not depend on earlier calls.
        val parentX = x - thisScreenPosition[0] + relativeToScreenPosition[0]
        val parentY = y - thisScreenPosition[1] + relativeToScreenPosition[1]

        // Centres the bubble on relativeX and puts its bottom edge, the pointer tip, at relativeY,
        // using the width and height as currently laid out.
        translationX = parentX + relativeX - width / 2f
        translationY = parentY + relativeY - height
    }

    companion object {

        /**
         * These are read at construction, so changing them affects only tooltips created
         * afterwards.
         */
        @JvmField
        @AttrRes
        var BACKGROUND_COLOR_ATTR = R.attr.imgly_tooltip_background_color
        @JvmField
        @AttrRes
        var TEXT_COLOR_ATTR = R.attr.imgly_text_on_image_color

        @JvmStatic
        @JvmOverloads
        fun showIn(
            view: View,
            text: String? = null
        ): ImgLyTooltip {
            val hangIn = view.rootView.findViewById<ViewGroup>(android.R.id.content)
            return ImgLyTooltip(view.context).apply {
                this.text = text ?: ""
                this.hangIn = hangIn
                this.relativeTo = view
            }
        }
    }

}
