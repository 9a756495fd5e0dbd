/*
 * Places markers through the holder's map and records each one both in this group's set and in the
 * holder's markerMap, with the entry pointing back to this group.
 */
package app.maps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;

public final class MapEventRegistry extends BaseMarkerCache
{

    public final MarkerEventHandler mapHolder;
    public GoogleMap.OnInfoWindowClickListener infoWindowClickListener;
    public GoogleMap.OnInfoWindowLongClickListener infoWindowLongClickListener;
    public GoogleMap.OnMarkerClickListener markerClickListener;

    public MapEventRegistry(MarkerEventHandler holder)
    {
        super(holder);
        mapHolder = holder;
    }

    /**
     * Registering the marker in both places lets the inherited clear later take it off the map and
     * unregister it.
     */
    public final Marker addMarker(MarkerOptions options2)
    {
        Marker marker = ((GoogleMap) mapHolder.map).addMarker(options2);
        markers.add(marker);
        ((HashMap) owner.markerMap).put(marker, this);
        return marker;
    }
}
