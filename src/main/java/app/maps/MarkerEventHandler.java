/*
 * Keeps one marker-to-registry table for the whole map. It answers each marker event by looking
 * the marker up there and calling that registry's listener. A marker in no registry, or one whose
 * registry has no listener for the event, is ignored. Drags and info window views are left to the
 * map's defaults.
 */
package app.maps;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;

/**
 * Takes the map's marker callbacks and hands each to the registry (a {@link MapEventRegistry})
 * that added the marker, so that several marker sets can share one map. markerMap records which
 * registry owns each marker; a DelayedRunnable of kind 0 registers this handler on the map.
 */
public class MarkerEventHandler implements GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnInfoWindowLongClickListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMarkerDragListener, GoogleMap.InfoWindowAdapter {

    /** The GoogleMap the markers are on. */
    public Object map;
    /** Marker to the MapEventRegistry that added it. */
    public final HashMap<Marker, MapEventRegistry> markerMap = new HashMap<>();

    public MarkerEventHandler(GoogleMap map) {
        this.map = map;
    }

    /** A new marker set on this handler's map. */
    public MapEventRegistry newRegistry() {
        // The new registry is given this handler, whose markerMap routes events for its markers.
        return new MapEventRegistry(this);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // A marker missing from markerMap, or a registry without this listener, makes the click do
        // nothing.
        MapEventRegistry registry = markerMap.get(marker);
        if (registry != null && registry.infoWindowClickListener != null) {
            registry.infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    @Override
    public void onInfoWindowLongClick(Marker marker) {
        MapEventRegistry registry = markerMap.get(marker);
        if (registry != null && registry.infoWindowLongClickListener != null) {
            registry.infoWindowLongClickListener.onInfoWindowLongClick(marker);
        }
    }

    /** True when the owning registry's listener consumed the click. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        MapEventRegistry registry = markerMap.get(marker);
        // False, for a marker with no registry or no listener, lets the map run its default tap
        // behaviour.
        return registry != null && registry.markerClickListener != null
                && registry.markerClickListener.onMarkerClick(marker);
    }

    // The registries take no drag listeners, so drags have nothing to be handed to.
    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
    }

    /** Null: the map draws its default info window. */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /** Null: the map shows the marker's title and snippet. */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
