/*
 * A base for maps that can be read but not written: put, putAll, remove and clear are final and
 * throw. Size, emptiness and the entry, key and value views all come from the instance cast to
 * MapBuilder. A subclass must therefore also be a MapBuilder, or these members throw
 * ClassCastException. Equality, hashing and toString are built on those views.
 */
package app.immutable

import app.maps.MapBuilder
import app.maps.MapView
import app.maps.Values
import kotlin.jvm.internal.markers.KMappedMarker

@Suppress("UNCHECKED_CAST")
abstract class ReadOnlyMap<K, V> : MutableMap<K, V>, KMappedMarker {
    final override fun clear() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun containsValue(value: V): Boolean {
        // A linear scan over all entries, so its cost grows with the size of the map.
        return entries.any { it.value == value }
    }

    final override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() {
            val dummy = this as MapBuilder<K, V>
            return MapView(dummy, 0) as MutableSet<MutableMap.MutableEntry<K, V>>
        }

    final override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Map<*, *>) return false
        if ((this as MapBuilder<K, V>).count != other.size) return false
        for (entry in other.entries as Iterable<Map.Entry<*, *>?>) {
            if (entry == null) return false
            val key = entry.key as K
            val value = entry.value
            val ownValue = get(key)
            // A null from get can mean either a missing key or a stored null, and containsKey
            // tells the two apart. So {b=null} does not equal {a=null}, even though get("a")
            // returns null on both.
            if (value != ownValue || (ownValue == null && !containsKey(key))) return false
        }
        return true
    }

    final override fun hashCode(): Int {
        return entries.hashCode()
    }

    final override fun isEmpty(): Boolean {
        return (this as MapBuilder<K, V>).count == 0
    }

    final override val keys: MutableSet<K>
        get() {
            val dummy = this as MapBuilder<K, V>
            return MapView(dummy, 1) as MutableSet<K>
        }

    final override fun put(key: K, value: V): V {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    final override fun putAll(from: Map<out K, V>) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    final override fun remove(key: K): V {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    final override val size: Int
        get() = (this as MapBuilder<K, V>).count

    final override fun toString(): String {
        // ElementToString with kind 1 formats each entry as key=value, so a map with one entry
        // prints as {k=v}.
        return entries.joinToString(", ", "{", "}", transform = ElementToString(this, 1))
    }

    final override val values: MutableCollection<V>
        get() {
            val dummy = this as MapBuilder<K, V>
            return Values(dummy)
        }
}
