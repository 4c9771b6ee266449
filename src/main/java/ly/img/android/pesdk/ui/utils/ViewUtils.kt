/*
 * Measures views in screen coordinates and fits one view onto the free part of another.
 * obtainScreenVisibleDisplayFrame clips a view's screen bounds to the window's visible frame.
 * obtainContentOverlapFreeViewArea then cuts the vertical bands of other views out of that frame,
 * and matchViewArea sizes and translates a target view onto the result. All screen lookups share
 * one buffer.
 */
package ly.img.android.pesdk.ui.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import ly.img.android.PESDK
import ly.img.android.pesdk.backend.model.chunk.RectRecycler
import ly.img.android.pesdk.utils.VectorUtils
import kotlin.jvm.JvmStatic

/**
 * There are many util methods to make the handling of views better readable and more simple to use.
 */
object ViewUtils {
    /**
     * To read the pos on the screen.
     */
    private val pos = IntArray(2)

    @JvmStatic
    fun getOriginScreenViewY(view: View?): Float {
        // Subtracting translationY gives the untranslated top: screen y 500 with translationY 120
        // yields 380, and a null view yields 0.
        return if (view != null) {
            view.getLocationOnScreen(pos)
            pos[1] - view.translationY
        } else 0f
    }

    @JvmStatic
    @SuppressLint("CheckResult")
    fun obtainScreenVisibleDisplayFrame(view: View): Rect {
        view.getLocationOnScreen(pos)
        val left = pos[0]
        val top = pos[1]
        // Rects come from RectRecycler, and the returned one belongs to the caller.
        val rect = RectRecycler.obtain(left, top, left + view.width, top + view.height)
        val visibleRect = RectRecycler.obtain()
        view.getWindowVisibleDisplayFrame(visibleRect)
        // If the two rects don't overlap, Rect.intersect leaves rect unchanged, so the full view
        // bounds are returned.
        rect.intersect(visibleRect)
        RectRecycler.recycle(visibleRect)
        return rect
    }

    @JvmStatic
    fun setSizeToFreeContainerAreaWithoutOverlapping(
        fullView: View,
        container: View,
        vararg withoutOverlap: View?
    ) {
        val contentOverlapFreeViewArea = obtainContentOverlapFreeViewArea(container, *withoutOverlap)
        matchViewArea(fullView, contentOverlapFreeViewArea)
    }

    fun View.eachChild(recursive: Boolean = true, block: (View) -> Unit) {
        if (this is ViewGroup) {
            @Suppress("LoopToCallChain")
            run {
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    block(child)
                    if (recursive) {
                        // The walk is pre-order and depth-first, so a child is visited before its
                        // own children.
                        child.eachChild(block = block)
                    }
                }
            }
        }
    }

    fun View.findViewByIdInParent(@IdRes id: Int): View? {
        val parent = this.parent as? View ?: return null
        // Searches the parent's whole subtree, then climbs one level at a time, and ends with null
        // once a parent is not a View.
        return parent.findViewById<View>(id) ?: if (parent == this) null else parent.findViewByIdInParent(id)
    }

    fun View.hideKeyboard() {
        val inputManager = PESDK.getAppSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(windowToken, 0)
    }

    fun matchViewArea(view: View, area: Rect) {
        val visibleScreen = obtainScreenVisibleDisplayFrame(view)
        val recycledRect = RectRecycler.obtain(area)

        view.layoutParams.let {
            it.width = area.width()
            it.height = area.height()
        }

        // Offsets are relative to the view's current visible screen frame: an area top of 200 and
        // a frame top of 80 give translationY 120.
        view.translationX = (recycledRect.left - visibleScreen.left).toFloat()
        view.translationY = (recycledRect.top - visibleScreen.top).toFloat()
    }

    fun obtainContentOverlapFreeViewArea(view: View, vararg withoutOverlap: View?): Rect {
        val result = obtainScreenVisibleDisplayFrame(view)
        // Padding is removed so the cut works on the content box, then added back at the end.
        result.left += view.paddingLeft
        result.top += view.paddingTop
        result.right -= view.paddingRight
        result.bottom -= view.paddingBottom

        withoutOverlap.forEach {
            it ?: return@forEach
            // The untranslated top is used, so a view's current translation does not shift the
            // band that is cut.
            val top = getOriginScreenViewY(it)
            val bottom = top + it.height

            VectorUtils.cutVerticalIntersection(result, top, bottom)
        }
        result.left -= view.paddingLeft
        result.top -= view.paddingTop
        result.right += view.paddingRight
        result.bottom += view.paddingBottom

        return result
    }
}
