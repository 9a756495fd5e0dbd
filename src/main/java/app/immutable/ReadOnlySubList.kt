/*
 * Presents a window of a ReadOnlyList by offsetting each index into the backing list, with bounds
 * checked once at construction and again on every read.
 */
package app.immutable

// A view of list's elements fromIndex until toIndex
class ReadOnlySubList<E>(private val list: ReadOnlyList<E>, private val fromIndex: Int, toIndex: Int) : ReadOnlyList<E>() {
    override val size: Int = toIndex - fromIndex

    init {
        if (fromIndex < 0 || toIndex > list.size || size < 0) throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: ${list.size}")
    }

    /**
     * With fromIndex 2 and toIndex 5, size is 3 and index 1 reads list[3].
     */
    override fun get(index: Int): E = if (index in 0 until size) list[fromIndex + index] else throw IndexOutOfBoundsException("index: $index, size: $size")
}
