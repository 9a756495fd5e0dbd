/*
 * Wraps a Marker together with the position it had when the key was built, for use in hash sets.
 * Equality and the hash code depend only on the marker, so two keys for the same marker match even
 * if their position fields differ.
 */
package app.map.cluster;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public final class MarkerKey {

    public final Marker marker;
    public final LatLng position;

    public MarkerKey(Marker marker) {
        this.marker = marker;
        // The position is read once here and is not refreshed if the marker moves; RenderRunnable
        // uses this value for its viewport test.
        this.position = marker.getPosition();
    }

    @Override
    public final boolean equals(Object oth) {
        if (oth instanceof MarkerKey) {
            Marker equals = ((MarkerKey) oth).marker;
            return marker.equals(equals);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return marker.hashCode();
    }

}
