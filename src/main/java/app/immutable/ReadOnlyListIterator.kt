/*
 * Walks a ReadOnlyList with a cursor that sits between elements: next reads at the cursor and then
 * advances, and previous steps back and then reads. Every mutator throws
 * UnsupportedOperationException.
 */
package app.immutable

class ReadOnlyListIterator<E>(private val list: ReadOnlyList<E>, private var index: Int) : MutableListIterator<E> {
    override fun hasNext(): Boolean = index < list.size

    override fun hasPrevious(): Boolean = index > 0

    /**
     * For example, from index 2, next returns list[2] and leaves index at 3, and a following
     * previous returns list[2] again.
     */
    override fun next(): E = if (hasNext()) list[index++] else throw NoSuchElementException()

    override fun previous(): E = if (hasPrevious()) list[--index] else throw NoSuchElementException()

    override fun nextIndex(): Int = index

    override fun previousIndex(): Int = index - 1

    override fun add(element: E) = throw UnsupportedOperationException("Operation is not supported for read-only collection")

    override fun remove() = throw UnsupportedOperationException("Operation is not supported for read-only collection")

    override fun set(element: E) = throw UnsupportedOperationException("Operation is not supported for read-only collection")
}
