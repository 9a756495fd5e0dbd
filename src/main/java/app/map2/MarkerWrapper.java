/*
 * Wraps a Marker together with its position read at construction. equals and hashCode follow only
 * the marker, so a set keeps one wrapper per marker even if the marker moves later and the stored
 * position becomes out of date.
 */
package app.map2;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public final class MarkerWrapper {
    public final Marker marker;
    public final LatLng position;

    public MarkerWrapper(Marker marker) {
        this.marker = marker;
        this.position = marker.getPosition();
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof MarkerWrapper
                && this.marker.equals(((MarkerWrapper) other).marker);
    }

    @Override
    public final int hashCode() {
        return marker.hashCode();
    }
}
