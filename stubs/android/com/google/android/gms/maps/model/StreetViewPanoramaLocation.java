// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.StreetViewPanoramaLocation (no Play services here).
package com.google.android.gms.maps.model;

/** The panorama a street view shows: its position and id (no links to neighbours here). */
public class StreetViewPanoramaLocation {
    public final LatLng position;
    public final String panoId;

    /** Made by StreetViewPanorama.setPosition (the real one also takes the links to neighbouring panoramas). */
    public StreetViewPanoramaLocation(LatLng position, String panoId) {
        this.position = position;
        this.panoId = panoId;
    }
}
