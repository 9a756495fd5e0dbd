// Stand-in for the Google Maps SDK interface com.google.android.gms.maps.OnMapReadyCallback (no Play services here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
