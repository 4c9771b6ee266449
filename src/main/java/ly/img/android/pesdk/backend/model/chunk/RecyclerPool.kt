/*
 * Inline helpers around RectRecycler and RecyclerMark. recyclePool obtains a mark, runs the block
 * with the mark as receiver, and recycles the whole chain after the block returns. setRecycler
 * appends a Rect, Bitmap or Recyclable to a mark's chain. andRecycle returns its receiver after
 * recycling the argument, and recycleAfter runs a block on an object and then recycles that
 * object. Bitmaps passed to these helpers are freed with Bitmap.recycle and are not pooled.
 */
package ly.img.android.pesdk.backend.model.chunk

import android.graphics.Bitmap
import android.graphics.Rect

@Suppress("NOTHING_TO_INLINE")
inline fun <R> recyclePool(block: RecyclerMark.() -> R): R {
    val mark = RecyclerMark.obtain()
    // The result is taken before the chain is recycled, so it must not be an object that was added
    // to the mark.
    return mark.block().andRecycle(mark)
}

@Suppress("NOTHING_TO_INLINE")
inline fun RectObtain(left: Int, top: Int, right: Int, bottom: Int) =
        RectRecycler.obtain(left, top, right, bottom)

@Suppress("NOTHING_TO_INLINE")
inline fun RectObtain(r: Rect) = RectRecycler.obtain(r)

@Suppress("NOTHING_TO_INLINE")
inline fun RectObtain(): Rect = RectRecycler.obtain()

@Suppress("NOTHING_TO_INLINE")
inline infix fun Rect.setRecycler(b: RecyclerMark) = apply {
    // A Rect is wrapped in a new mark so it can join the chain, and that mark later returns it to
    // RectRecycler.
    b.last.alsoRecyclable = RecyclerMark.obtain().also { it.wrappedObj = this }
    b.last = b.last.alsoRecyclable!!
}

@Suppress("NOTHING_TO_INLINE")
inline fun <A> A.andRecycle(b: Recyclable) = this.also { b.recycle() }

@Suppress("NOTHING_TO_INLINE")
inline fun <A> A.andRecycle(b: Bitmap) = this.also { b.recycle() }

@Suppress("NOTHING_TO_INLINE")
inline fun <A> A.andRecycle(b: Rect) = this.also { RectRecycler.recycle(b) }


@Suppress("NOTHING_TO_INLINE")
inline fun Rect.recycle() = RectRecycler.recycle(this)


@Suppress("NOTHING_TO_INLINE")
inline infix fun Bitmap.setRecycler(b: RecyclerMark) = apply {
    b.last.alsoRecyclable = RecyclerMark.obtain().also { it.wrappedObj = this }
    b.last = b.last.alsoRecyclable!!
}

@Suppress("NOTHING_TO_INLINE")
inline infix fun <A : Recyclable> A.setRecycler(b: RecyclerMark) = apply {
    // A Recyclable joins the chain directly, with no wrapper.
    b.last.alsoRecyclable = this
    b.last = this
}


@Suppress("NOTHING_TO_INLINE")
inline fun <T : Recyclable, R> T.recycleAfter(block: T.() -> R) = this.block().andRecycle(this)

@Suppress("NOTHING_TO_INLINE")
inline fun <R> Rect.recycleAfter(block: Rect.() -> R) = this.block().andRecycle(this)

@Suppress("NOTHING_TO_INLINE")
inline fun <R> Bitmap.recycleAfter(block: Bitmap.() -> R) = this.block().andRecycle(this)
