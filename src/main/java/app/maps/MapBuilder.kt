/*
 * Keeps its own read-only copy of the given entries in their insertion order; MapView and Values
 * iterate that same copy.
 */
package app.maps

import app.immutable.ReadOnlyMap

// A read-only map of a copy of the given entries, in their order (a java.util.LinkedHashMap holds them)
class MapBuilder<K, V>(from: Map<out K, V> = emptyMap()) : ReadOnlyMap<K, V>() {
    /**
     * Later changes to the source map are not seen here, and any write through backing throws
     * UnsupportedOperationException.
     */
    internal val backing: MutableMap<K, V> = java.util.Collections.unmodifiableMap(LinkedHashMap(from))

    val count: Int
        get() = backing.size

    override fun get(key: K): V? = backing[key]

    override fun containsKey(key: K): Boolean = backing.containsKey(key)
}
