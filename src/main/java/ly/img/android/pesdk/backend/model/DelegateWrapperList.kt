/*
 * Presents a backing list as a read-only MutableList in which each raw item is replaced by a
 * wrapper made lazily by wrap, followed by a fixed run of extra end items. Wrappers are cached per
 * raw item in a weak map, so repeated reads return the same wrapper object. Every mutating call,
 * including those on its iterators, throws UnsupportedOperationException. Change callbacks are
 * passed through to the backing list, and releaseWrapperCache disposes of the cached wrappers.
 */
package ly.img.android.pesdk.backend.model

import java.util.ArrayList
import java.util.Comparator
import java.util.WeakHashMap
import java.util.function.UnaryOperator

import ly.img.android.pesdk.backend.model.chunk.Recyclable
import ly.img.android.pesdk.backend.model.chunk.Releasable
import ly.img.android.pesdk.backend.model.chunk.Resettable
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.IDataSource

open class DelegateWrapperList<RawType, WrapperType>(
  val list: List<RawType>,
  creator: ((Int) -> WrapperType)? = null,
  private val extraEndItemCount: Int = 0,
  val wrap: (RawType) -> WrapperType,
  val useEqualsInsteadOfSame: Boolean = true
) : MutableList<WrapperType>, IDataSource {

  /**
   * creator is called once per extra slot at construction. For example, with extraEndItemCount 2
   * it is called as creator(0) and creator(1).
   */
  private val extraItems: MutableList<WrapperType> = creator?.let {
    ArrayList<WrapperType>(extraEndItemCount).apply {
      for (i in 0 until extraEndItemCount) {
        add(it.invoke(i))
      }
    }
  } ?: ArrayList()

  /**
   * Keys are held weakly, so an entry can disappear once its raw item is no longer referenced
   * elsewhere. Keys are matched with equals and hashCode, so equal raw items share one wrapper.
   */
  private val wrapperValueCache = WeakHashMap<RawType, WrapperType>()

  /**
   * The backing list is read on every call. For example, 3 backing items and 2 extras give a size
   * of 5.
   */
  override val size: Int
    get() = list.size + extraEndItemCount

  override fun contains(element: WrapperType): Boolean {
    return indexOf(element) != -1
  }

  override fun containsAll(elements: Collection<WrapperType>): Boolean {
    for (element in elements) {
      if (!contains(element)) return false
    }
    return true
  }

  /**
   * A backing list of size 3 maps index 4 to extraItems[1]. A negative index leads to a negative
   * extras index, which ArrayList rejects with IndexOutOfBoundsException.
   */
  override fun get(index: Int): WrapperType {
    return if (index >= 0 && index < list.size) {
      itemCache(index, list[index])
    } else {
      extraItems[index - list.size]
    }
  }

  /**
   * The scan goes through get, so it creates and caches a wrapper for every backing item it
   * passes. Items are compared with equals.
   */
  override fun indexOf(element: WrapperType): Int {
    var index = 0

    while (index < size) {
      if (get(index) == element)
        return index
      index++
    }
    return -1
  }

  override fun isEmpty(): Boolean {
    return size < 1
  }

  override fun iterator(): MutableIterator<WrapperType> {
    return listIterator()
  }

  /**
   * This scans from the end with the same get-based comparison, so every item after a match also
   * gets its wrapper created.
   */
  override fun lastIndexOf(element: WrapperType): Int {
    var index = size - 1

    while (index >= 0) {
      if (get(index) == element)
        return index
      index--
    }
    return -1
  }

  override fun add(element: WrapperType): Boolean {
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }

  override fun add(index: Int, element: WrapperType) {
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }

  override fun addAll(elements: Collection<WrapperType>): Boolean {
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }

  override fun addAll(index: Int, elements: Collection<WrapperType>): Boolean {
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }

  /**
   * The call is silently ignored when the backing list is not an IDataSource.
   */
  override fun addCallback(callback: DataSourceArrayList.Callback) {
    (list as? IDataSource)?.addCallback(callback)
  }

  override fun clear() {
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }

  override fun listIterator(): MutableListIterator<WrapperType> {
    return listIterator(0)
  }

  /**
   * Each step reads through get, so the iterator reflects the backing list's current size rather
   * than a snapshot.
   */
  override fun listIterator(index: Int): MutableListIterator<WrapperType> {
    return object : MutableListIterator<WrapperType> {
      var currentIndex: Int = index

      override fun hasNext(): Boolean {
        return this@DelegateWrapperList.size > currentIndex
      }

      override fun hasPrevious(): Boolean {
        return currentIndex > 0
      }

      override fun next(): WrapperType {
        return this@DelegateWrapperList[currentIndex++]
      }

      override fun nextIndex(): Int {
        return currentIndex
      }

      override fun previous(): WrapperType {
        return this@DelegateWrapperList[--currentIndex]
      }

      override fun previousIndex(): Int {
        return currentIndex - 1
      }

      override fun add(element: WrapperType) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
      }

      override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
      }

      override fun set(element: WrapperType) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
      }
    }
  }

  override fun remove(element: WrapperType): Boolean {
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }

  override fun removeAll(elements: Collection<WrapperType>): Boolean {
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }

  override fun removeAt(index: Int): WrapperType {
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }

  override fun removeCallback(callback: DataSourceArrayList.Callback) {
    (list as? IDataSource)?.removeCallback(callback)
  }

  override fun replaceAll(operator: UnaryOperator<WrapperType>) {
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }

  override fun retainAll(elements: Collection<WrapperType>): Boolean {
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }

  override fun set(index: Int, element: WrapperType): WrapperType {
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }

  override fun sort(comparator: Comparator<in WrapperType>?) {
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }

  /**
   * The result is a new list copied from this one, not a live view. toIndex is exclusive, so (1,
   * 3) yields items 1 and 2, and toIndex <= fromIndex yields an empty list.
   */
  override fun subList(fromIndex: Int, toIndex: Int): MutableList<WrapperType> {
    return mutableListOf<WrapperType>().apply {
      for (i in 0 until toIndex - fromIndex) {
        add(this@DelegateWrapperList.get(fromIndex + i))
      }
    }
  }

  /**
   * On a cache hit the stored wrapper is returned. On a miss, wrap creates a new wrapper and it is
   * stored under the raw item.
   */
  private fun itemCache(index: Int, key: RawType): WrapperType {
    return wrapperValueCache[key] ?: run {
      wrap(key)
    }.also {
      wrapperValueCache[key] = it
    }
  }

  /**
   * Each cached wrapper gets only the first cleanup that matches, checked in the order recycle,
   * release, reset. The cache is then cleared, so later reads build fresh wrappers, while the
   * extra end items are left untouched.
   */
  fun releaseWrapperCache() {
    for (value in wrapperValueCache.values) {
      when (value) {
        is Recyclable -> value.recycle()
        is Releasable -> value.release()
        is Resettable -> value.reset()
      }
    }
    wrapperValueCache.clear()
  }
}
