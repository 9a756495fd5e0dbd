// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.StreetViewPanoramaOrientation (no Play services here).
package com.google.android.gms.maps.model;

/** A direction in a panorama: tilt and bearing in degrees. */
public class StreetViewPanoramaOrientation {
    public final float tilt;
    public final float bearing;

    public StreetViewPanoramaOrientation(float tilt, float bearing) {
        // Neither value is range-checked or wrapped here, unlike the real SDK class.
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
