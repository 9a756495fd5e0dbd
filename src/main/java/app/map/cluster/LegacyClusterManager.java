/*
 * Subclass of the project's ClusterManager over MapItem that forwards single-pin taps to listener
 * and adds short aliases. clear, addAll and refreshMarkers only edit the item set; nothing is
 * redrawn until refresh or clearMarkers calls cluster(). Callers therefore pair them, for example
 * refreshMarkers, then addAll, then clearMarkers.
 */
package app.map.cluster;

import android.content.Context;

import app.cards.MapItem;

import clustering.ClusterManager;

import com.google.android.gms.maps.GoogleMap;

import java.util.Collection;

/**
 * The cluster manager of the legacy map screen (MainActivityOld): android-maps-utils' ClusterManager
 * over the screen's map items. A tap on a single item's pin is handed to {@link #listener}; the
 * short names the screen's helpers call (clear/refresh, addAll, ...) map onto the library's
 * clearItems/cluster/addItems.
 */
public class LegacyClusterManager extends ClusterManager<MapItem>
        implements com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener<MapItem> {
    /** Hears the picked pin (the legacy activity). */
    public ClusterListener listener;

    public LegacyClusterManager(Context context, GoogleMap map) {
        super(context, map);
    }

    @Override
    public boolean onClusterItemClick(MapItem item) {
        // Without a listener the tap stays unhandled and the default behaviour runs; with one,
        // true marks the tap as consumed.
        if (listener == null) {
            return false;
        }
        listener.onBuildingSelected(item);
        return true;
    }

    /** Drops every item (the markers go at the next {@link #refresh()}). */
    public void clear() {
        clearItems();
    }

    /** Re-clusters the current items and redraws the markers. */
    public void refresh() {
        cluster();
    }

    public void addAll(Collection<MapItem> items) {
        addItems(items);
    }

    /** Drops the items before new markers come in (then {@link #clearMarkers()} redraws). */
    public void refreshMarkers() {
        clearItems();
    }

    /** Redraws the markers from the current (possibly empty) item set. */
    public void clearMarkers() {
        cluster();
    }
}
