/*
 * Walks through elements without allowing changes, either over a ReadOnlyList by index or over a
 * plain array; kind records which of the two source holds. remove always throws.
 */
package app.immutable

import kotlin.jvm.internal.markers.KMappedMarker

open class ArrayIterator<E> private constructor(
    private val kind: Int,
    private val source: Any,
) : MutableIterator<E>, KMappedMarker {

    constructor(list: ReadOnlyList<E>) : this(0, list)

    constructor(array: Array<E>) : this(1, array) {
    }

    private var position: Int = 0

    override fun hasNext(): Boolean =
        if (kind == 0) position < (source as ReadOnlyList<*>).size
        else position < (source as Array<*>).size

    override fun next(): E {
        if (kind == 0) {
            if (!hasNext()) throw NoSuchElementException()
            val idx = position++
            return (source as ReadOnlyList<*>)[idx] as E
        }
        // position++ has already moved forward when indexing past the end fails. It is stepped
        // back before NoSuchElementException is thrown, so hasNext and later calls stay
        // consistent.
        try {
            return (source as Array<E>)[position++]
        } catch (ex: ArrayIndexOutOfBoundsException) {
            position -= 1
            throw NoSuchElementException(ex.message)
        }
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
