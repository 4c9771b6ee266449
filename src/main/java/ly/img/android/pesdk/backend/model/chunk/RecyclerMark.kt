/*
 * Links Recyclable objects into a singly linked chain that starts at a mark, with last pointing at
 * the tail so each add appends in constant time. Rect and Bitmap values are wrapped in extra marks
 * taken from the companion pool of 10000 slots.
 */
package ly.img.android.pesdk.backend.model.chunk

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * This is an helper for recycle multiple objects at ones
 *
 */
class RecyclerMark : Recyclable {

    companion object : Recycler<RecyclerMark>(10000, { RecyclerMark() })

    override var alsoRecyclable: Recyclable? = null
    var last: Recyclable = this
    var wrappedObj: Any? = null

    fun add(obj: Rect) = obj.also { last.alsoRecyclable = obtain().also { it2 -> it2.wrappedObj = obj }; last = last.alsoRecyclable!! }
    fun add(obj: Bitmap) = obj.also { last.alsoRecyclable = obtain().also { it2 -> it2.wrappedObj = obj }; last = last.alsoRecyclable!! }
    fun <T : Recyclable> add(obj: T) = obj.also { last.alsoRecyclable = it; last = it }

    override fun onRecycle() {
        wrappedObj = null
        last = this
    }

    /**
     * recycle(this) runs Recycler.recycle, which recycles the rest of the chain through
     * alsoRecyclable and then calls onRecycle to reset last.
     */
    override fun recycle() {
        when (wrappedObj) {
            is Rect -> {
                RectRecycler.recycle(wrappedObj as Rect)
            }
            is Bitmap -> {
                (wrappedObj as Bitmap).recycle()
            }
        }
        wrappedObj = null
        recycle(this)
    }
}
