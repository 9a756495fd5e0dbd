/*
 * A base for lists that can be read but not changed. Every mutator that changes the structure is
 * final and throws UnsupportedOperationException. Equality, hashing and searches are built from
 * the size, get and iteration that subclasses supply. Iteration goes through ArrayIterator, list
 * iterators through ReadOnlyListIterator, and sublists through ReadOnlySubList.
 */
package app.immutable

abstract class ReadOnlyList<E>() : ReadOnlyCollection<E>(), MutableList<E> {
    // The argument is ignored.
    constructor(unused: Int) : this()

    final override fun add(index: Int, element: E) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    final override fun addAll(index: Int, elements: Collection<E>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    /**
     * Equal to any List of the same size with equal elements in the same order, whatever its
     * class, as the List contract requires.
     */
    final override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is List<*>) return false
        if (this.size != other.size) return false
        val otherIterator = (other as Collection<E>).iterator()
        for (element in (this as Collection<E>)) {
            if (element != otherIterator.next()) {
                return false
            }
        }
        return true
    }

    final override fun hashCode(): Int {
        var result = 1
        for (element in (this as Collection<E>)) {
            // Uses the same formula as List.hashCode, so equal lists get the same hash: [1, 2]
            // gives 31*(31*1+1)+2 = 994.
            result = (31 * result + (element?.hashCode() ?: 0))
        }
        return result
    }

    override fun indexOf(element: E): Int {
        for ((index, item) in (this as Collection<E>).withIndex()) {
            if (item == element) return index
        }
        return -1
    }

    override fun iterator(): MutableIterator<E> {
        return ArrayIterator(this as ReadOnlyList<E>)
    }

    override fun lastIndexOf(element: E): Int {
        val iterator = listIterator(size)
        while (iterator.hasPrevious()) {
            // The search walks backwards from the end. After previous(), nextIndex() is the
            // position of the element just returned, so the last match is the first one found.
            if (iterator.previous() == element) return iterator.nextIndex()
        }
        return -1
    }

    override fun listIterator(): MutableListIterator<E> = ReadOnlyListIterator(this, 0)

    final override fun removeAt(index: Int): E {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    final override fun set(index: Int, element: E): E {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<E> = ReadOnlySubList(this, fromIndex, toIndex)

    override fun listIterator(index: Int): MutableListIterator<E> = ReadOnlyListIterator(this, index)
}
