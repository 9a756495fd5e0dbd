// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.CircleOptions (no Play services here).
package com.google.android.gms.maps.model;

/** What GoogleMap.addCircle makes: centre, radius in metres, fill and stroke. */
public final class CircleOptions {
    LatLng center;
    double radius;
    int fillColor;
    int strokeColor = 0xFF000000;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }
}
