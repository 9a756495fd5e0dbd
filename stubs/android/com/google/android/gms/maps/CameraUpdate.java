// Stand-in for the Google Maps SDK class com.google.android.gms.maps.CameraUpdate (no Play services here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.Function;

/** A camera move: works out the new camera from the map's current camera and view size. */
public final class CameraUpdate {
    final Function<GoogleMap, CameraPosition> target;

    CameraUpdate(Function<GoogleMap, CameraPosition> target) {
        this.target = target;
    }
}
