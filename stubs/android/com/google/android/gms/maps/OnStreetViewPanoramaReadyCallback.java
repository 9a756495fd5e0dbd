// Stand-in for the Google Maps SDK interface com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback (no Play services here).
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
