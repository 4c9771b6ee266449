/*
 * Keeps a fixed-size pool of reusable objects. obtain takes the first filled slot, resetting
 * Resettable objects, or builds one with creator when every slot is empty, and recycle stores an
 * object in the first empty slot. obtainIn also appends the new object to a RecyclerMark chain, so
 * that one recycle of the mark frees it later. Bitmap and Rect are wrapped in extra marks because
 * they are not Recyclable.
 */
package ly.img.android.pesdk.backend.model.chunk

import android.graphics.Bitmap
import android.graphics.Rect
import java.util.concurrent.atomic.AtomicReferenceArray

open class Recycler<T : Any>(size: Int = 80, private val creator: () -> T) : StaticRecycleMethods<T> {

    private val reusePool = AtomicReferenceArray<T?>(size)

    override fun obtain(): T {
        for (o in 0 until reusePool.length()) {
            // getAndSet reads and empties the slot atomically, so two concurrent obtain calls
            // cannot take the same slot's object.
            val obj = reusePool.getAndSet(o, null)
            if (obj != null) {
                (obj as? Resettable)?.reset()
                return obj
            }
        }
        // This runs when every slot is empty, for example on the 81st concurrent obtain from a
        // pool of size 80.
        return creator()
    }

    fun obtainIn(mark: RecyclerMark?) = obtain().also {
        if (mark != null) {
            if (it is Recyclable) {
                mark.last.alsoRecyclable = it
                mark.last = it
            } else if (it is Bitmap) {
                mark.last.alsoRecyclable = RecyclerMark.obtain().also { it2 -> it2.wrappedObj = it }
                mark.last = mark.last.alsoRecyclable!!
            } else if (it is Rect) {
                mark.last.alsoRecyclable = RecyclerMark.obtain().also { it2 -> it2.wrappedObj = it }
                mark.last = mark.last.alsoRecyclable!!
            } else {
                throw NotImplementedError("Obtain with pool not supported for class:${it?.javaClass}")
            }
        }
    }

    override fun recycle(o: T) {
        (o as? Recyclable)?.let {
            // The follower is unlinked before it is recycled, so a pooled object keeps no chain.
            val also = it.alsoRecyclable
            it.alsoRecyclable = null
            also?.recycle()
            it.onRecycle()
        }

        // When every slot is full, the object is not stored.
        for (i in 0 until reusePool.length()) {
            if (reusePool.compareAndSet(i, null, o)) {
                return
            }
        }
    }


    fun wastedObjectDetected(obj: T) {
    }
}
