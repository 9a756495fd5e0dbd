/*
 * The same empty handling as for cluster markers, applied to item markers: an info-window click
 * produces no action.
 */
package app.map.cluster;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info-window clicks on the legacy map's item markers are ignored: the markers show no info
 * windows of their own.
 */
public final class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
    public final ClusterRenderer renderer;

    public InfoWindowClickListener(ClusterRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }
}
