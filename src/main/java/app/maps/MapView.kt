/*
 * Shows a MapBuilder's entries or keys as a set whose size and order come from its backing map.
 */
package app.maps

// The entries (kind 0) or the keys (kind 1) of a MapBuilder, as a read-only set
class MapView<K, V>(private val map: MapBuilder<K, V>, private val kind: Int) : java.util.AbstractSet<Any?>() {
    override val size: Int
        get() = map.count

    /**
     * Any kind other than 0 gives the keys; the iterator's remove throws, since the backing map is
     * unmodifiable.
     */
    override fun iterator(): MutableIterator<Any?> = (if (kind == 0) map.backing.entries else map.backing.keys).iterator()
}
