/*
 * Two HashMaps link map items and markers in both directions, so lookups depend on the equals and
 * hashCode of items and markers. cache and reverseCache start out null until something outside
 * this class assigns them.
 */
package markers;

import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.Map;

/**
 * The two-way map between the listing items on the map and the markers drawn for them (the marker
 * cache of a cluster renderer): the renderer puts each new marker in both maps, a marker tap looks
 * the item up, and the icon code looks the marker up to restyle it.
 */
public final class MarkerCache {
    /**
     * This map must be kept in step with markerToItem, because nothing in this class updates both
     * maps together.
     */
    public Map<Object, Marker> itemToMarker = new HashMap<>();

    public Map<Marker, Object> markerToItem = new HashMap<>();

    /** Item to marker under the legacy renderer's name (its kind-0 cache); read by markerFor too. */
    public Map<Object, Marker> cache;

    /** Marker to item under the legacy renderer's name. */
    public Map<Marker, Object> reverseCache;

    /** kind is the number the merged class was built with (2 for the renderer's cache). */
    public MarkerCache(int kind) {
    }

    /** The marker drawn for item, or null when it has none. */
    public Marker markerFor(Object item) {
        Marker marker = itemToMarker.get(item);
        // A miss in itemToMarker falls back to cache when cache is set. An item found in neither
        // map gives null.
        if (marker == null && cache != null) {
            marker = cache.get(item);
        }
        return marker;
    }

    /** Same as {@link #markerFor(Object)}. */
    public Marker getMarker(Object item) {
        return markerFor(item);
    }
}
