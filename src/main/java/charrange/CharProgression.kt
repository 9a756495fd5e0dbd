/*
 * Each iterator call starts a fresh CharProgressionIterator, so separate iterations never share
 * state.
 */
package charrange

// The progression that CharRange extends (kotlin.ranges.CharProgression's constructor is internal): step 1
open class CharProgression(val first: Char, val last: Char) : Iterable<Char> {
    override fun iterator(): Iterator<Char> = CharProgressionIterator(first, last, 1)
}
