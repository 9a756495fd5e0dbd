/*
 * Walks a char progression by stepping an Int code from first toward end, while more tracks
 * whether end is still to be returned; for example, 'a' to 'e' with step 2 yields a, c, e.
 */
package charrange

import java.util.NoSuchElementException

class CharProgressionIterator(first: Char, end: Char, step: Int) : Iterator<Char> {
    private val step: Int
    private val end: Int
    private var more: Boolean
    private var value: Int

    init {
        this.step = step
        this.end = end.code
        more = if (step > 0) first <= end else first >= end
        // An empty progression starts on its end so that next() throws right away
        value = if (more) first.code else this.end
    }

    override fun hasNext(): Boolean = more

    override fun next(): Char {
        val value = value

        if (value == end) {
            if (!more) throw NoSuchElementException()
            more = false
        } else {
            this.value += step
        }

        return value.toChar()
    }
}
