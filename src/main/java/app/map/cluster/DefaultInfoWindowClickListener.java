/*
 * A no-op listener: a click on a cluster marker's info window changes nothing, whatever marker is
 * passed.
 */
package app.map.cluster;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info-window clicks on the legacy map's cluster markers are ignored.
 */
public final class DefaultInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
    public final ClusterRenderer renderer;

    public DefaultInfoWindowClickListener(ClusterRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }
}
