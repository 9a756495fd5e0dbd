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
    public Map<Object, Marker> itemToMarker = new HashMap<>();

    public Map<Marker, Object> markerToItem = new HashMap<>();

    /** kind is the number the merged class was built with (2 for the renderer's cache). */
    public MarkerCache(int kind) {
    }

    /** The marker drawn for item, or null when it has none. */
    public Marker markerFor(Object item) {
        return itemToMarker.get(item);
    }

    /** Same as {@link #markerFor(Object)}. */
    public Marker getMarker(Object item) {
        return markerFor(item);
    }
}
