/*
 * Returning false tells GoogleMap the tap is not handled, so the map moves the camera to the
 * marker and opens its info window as usual.
 */
package app.map.cluster;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Taps on the legacy map's cluster markers are not consumed, so the map runs its default marker
 * behaviour.
 */
public final class DefaultMarkerClickListener implements GoogleMap.OnMarkerClickListener {
    public final ClusterRenderer renderer;

    public DefaultMarkerClickListener(ClusterRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
