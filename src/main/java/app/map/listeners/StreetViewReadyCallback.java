/*
 * Wires a loaded Street View panorama into StreetViewActivity. It stores the panorama on the
 * activity, makes the activity its change listener, moves it to the activity's coordinates and
 * adds a listener that closes the screen on tap.
 */
package app.map.listeners;

import com.velretor.velretor.StreetViewActivity;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.model.LatLng;

public final class StreetViewReadyCallback implements OnStreetViewPanoramaReadyCallback {
    public final StreetViewActivity activity;

    public StreetViewReadyCallback(StreetViewActivity streetViewActivity) {
        this.activity = streetViewActivity;
    }

    @Override
    public final void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
        StreetViewActivity streetViewActivity = this.activity;
        streetViewActivity.svPanorama = streetViewPanorama;
        streetViewActivity.svPanorama.setOnStreetViewPanoramaChangeListener(streetViewActivity);
        // Looks for a panorama within 50 metres of the activity's latitude and longitude.
        this.activity.svPanorama.setPosition(new LatLng(this.activity.latitude, this.activity.longitude), 50);
        this.activity.svPanorama.setOnStreetViewPanoramaClickListener(new StreetViewClickListener(this));
    }
}
