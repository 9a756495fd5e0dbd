/*
 * Closed char range built on CharProgression, where equality and hashing treat every range whose
 * first is above its last as the same empty range.
 */
package charrange

class CharRange(
        start: Char,
        endInclusive: Char
) : CharProgression(start, endInclusive) {

    // All empty ranges are equal to each other
    override fun equals(other: Any?): Boolean = other is CharRange &&
            (first > last && other.first > other.last ||
                    first == other.first && last == other.last)

    /**
     * Every empty range hashes to -1, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = if (first > last) -1 else 31 * first.code + last.code

    override fun toString(): String = "$first..$last"

    companion object {
        /**
         * Start 1 above end 0 makes the range empty.
         */
        val EMPTY: CharRange = CharRange(start = 1.toChar(), endInclusive = 0.toChar())
    }
}
