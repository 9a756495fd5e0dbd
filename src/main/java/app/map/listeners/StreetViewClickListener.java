/*
 * Closes the street view screen on any tap on the panorama. It reaches the activity through the
 * ready callback that created this listener, and it ignores the orientation of the tap.
 */
package app.map.listeners;

import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public final class StreetViewClickListener implements StreetViewPanorama.OnStreetViewPanoramaClickListener {
    public final StreetViewReadyCallback readyCallback;

    public StreetViewClickListener(StreetViewReadyCallback streetViewReadyCallback) {
        this.readyCallback = streetViewReadyCallback;
    }

    @Override
    public final void onStreetViewPanoramaClick(StreetViewPanoramaOrientation streetViewPanoramaOrientation) {
        this.readyCallback.activity.finish();
    }
}
