/*
 * Extends the library manager. After the super constructor, it builds one MarkerEventHandler on
 * the map and two MapEventRegistry sets over that handler. primaryRegistry and defaultRegistry are
 * only aliases of those two sets, not further sets.
 */
package clustering;

import android.content.Context;

import app.maps.MapEventRegistry;
import app.maps.MarkerEventHandler;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterItem;

/**
 * The map's cluster manager (android-maps-utils' ClusterManager does the clustering) with the two
 * marker sets that the app's renderers draw into: markerRegistry for the markers of single items
 * and clusterRegistry for cluster markers. Both share one {@link MarkerEventHandler}, which takes
 * the map's marker callbacks and hands each to the set that owns the marker.
 */
public class ClusterManager<T extends ClusterItem> extends com.google.maps.android.clustering.ClusterManager<T> {
    public final MarkerEventHandler markerHandler;
    public final MapEventRegistry markerRegistry;
    public final MapEventRegistry clusterRegistry;
    /** The same set as markerRegistry (the legacy renderer's name). */
    public final MapEventRegistry primaryRegistry;
    /** The same set as clusterRegistry (the legacy renderer's name). */
    public final MapEventRegistry defaultRegistry;

    public ClusterManager(Context context, GoogleMap map) {
        super(context, map);
        // The handler is made before the registries because both take it in their constructors.
        this.markerHandler = new MarkerEventHandler(map);
        this.markerRegistry = new MapEventRegistry(markerHandler);
        this.clusterRegistry = new MapEventRegistry(markerHandler);
        // Aliases: a marker added through either name lands in the same set.
        this.primaryRegistry = markerRegistry;
        this.defaultRegistry = clusterRegistry;
    }
}
