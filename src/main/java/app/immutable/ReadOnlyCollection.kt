/*
 * Gives every read-only collection a list-style toString, joining its elements with a comma and
 * space inside square brackets through ElementToString.
 */
package app.immutable

// The base of the read-only lists and map values: java.util.AbstractCollection does the work, and the
// iterators refuse remove, so every mutator throws
abstract class ReadOnlyCollection<E> : java.util.AbstractCollection<E>() {
    override fun toString(): String = joinToString(", ", "[", "]", transform = ElementToString(this, 0))
}
