/*
 * Shows a MapBuilder's values as a read-only collection in the backing map's order.
 */
package app.maps

import app.immutable.ReadOnlyCollection

class Values<K, V>(private val map: MapBuilder<K, V>) : ReadOnlyCollection<V>() {
    override val size: Int
        get() = map.count

    /**
     * The iterator comes from the unmodifiable backing map, so its remove throws
     * UnsupportedOperationException.
     */
    override fun iterator(): MutableIterator<V> = map.backing.values.iterator()
}
