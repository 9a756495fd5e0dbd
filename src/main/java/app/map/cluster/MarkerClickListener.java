/*
 * Routes a marker tap to the renderer's current listener. The marker is looked up in reverseCache
 * to find its item, and that item is passed on as the selected building; with no listener set, the
 * tap is left to the map.
 */
package app.map.cluster;

import app.cards.MapItem;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Hands a tap on a single-item marker of the legacy map to the renderer's listener (the legacy
 * screen hears it as a picked building). It consumes the tap only when a listener is set.
 */
public final class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    public final ClusterRenderer renderer;

    public MarkerClickListener(ClusterRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Object listener = renderer.listener;
        if (listener instanceof ClusterListener) {
            ((ClusterListener) listener).onBuildingSelected((MapItem) renderer.markerMaps.reverseCache.get(marker));
            return true;
        }
        // False lets the map run its own default tap handling.
        return false;
    }
}
