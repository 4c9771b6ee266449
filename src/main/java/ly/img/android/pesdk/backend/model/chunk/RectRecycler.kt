package ly.img.android.pesdk.backend.model.chunk

import android.graphics.Rect
import kotlin.jvm.JvmStatic

/**
 * This Rect Recycler give you and Rect (a pre allocate Rect copy)
 *
 * **Don't use RectRecycler.recycle on native defined rects (ioRect / outRect)!**
 */
object RectRecycler {

    /**
     * Keeps at most 80 spare rects; extra recycled rects are left to the garbage collector.
     */
    @JvmStatic
    private val recycler: Recycler<Rect> = Recycler(size = 80, creator = { Rect() })

    @JvmStatic
    fun obtain(left: Int, top: Int, right: Int, bottom: Int): Rect {
        // A pooled rect still holds its previous coordinates, so every obtain overwrites all four
        // sides.
        return recycler.obtain().also { it.set(left, top, right, bottom) }
    }

    @JvmStatic
    fun obtain(r: Rect): Rect {
        return recycler.obtain().also { it.set(r) }
    }

    @JvmStatic
    fun obtain(): Rect {
        // Zeroed so callers never see coordinates left over from an earlier use.
        return recycler.obtain().also { it.set(0, 0, 0, 0) }
    }

    @Synchronized
    @JvmStatic
    fun recycle(rect: Rect) {
        recycler.recycle(rect)
    }

    @Synchronized
    @JvmStatic
    fun recycle(rect: MultiRect) {
        rect.recycle()
    }
}
