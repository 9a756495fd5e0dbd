// Stand-in for the Google Maps SDK class com.google.android.gms.maps.UiSettings (no Play services here).
package com.google.android.gms.maps;

/** The map's gesture and button switches; the map view pans only while scroll gestures are on. */
public final class UiSettings {
    boolean scrollGestures = true;
    boolean rotateGestures = true;
    boolean myLocationButton = true;

    UiSettings() {
    }

    /**
     * The real method also switches zoom and tilt gestures.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
        rotateGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
