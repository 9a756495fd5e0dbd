/*
 * Sets up the street-view panorama once the Maps SDK delivers it. It stores the panorama on the
 * owner's PropertyView, enables panning and zoom, sends panorama changes to the activity, places
 * it near position, and installs a click listener that opens StreetViewActivity.
 */
package app.velretor.poi;

import com.velretor.velretor.MainActivity;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.model.LatLng;

public final class StreetViewReadyCallback implements OnStreetViewPanoramaReadyCallback {

    public final MapScreen owner;
    public final MainActivity activity;
    public final LatLng position;
    public final double longitude;
    public final double latitude;

    /**
     * position aims the panorama; longitude and latitude are only handed on to the click listener.
     */
    public StreetViewReadyCallback(MapScreen owner, MainActivity activity, LatLng position, double longitude, double latitude) {
        this.owner = owner;
        this.activity = activity;
        this.position = position;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
        PropertyView session = this.owner.session;
        // Stored first so the session holds this panorama; the calls below reach the same object
        // through session.streetView.
        session.streetView = panorama;
        panorama.setPanningGesturesEnabled(true);
        session.streetView.setZoomGesturesEnabled(true);
        session.streetView.setOnStreetViewPanoramaChangeListener(this.activity);
        // 50 is the search radius in metres for the nearest panorama around position.
        session.streetView.setPosition(this.position, 50);
        session.streetView.setOnStreetViewPanoramaClickListener(new StreetViewClickListener(this.activity, this.longitude, this.latitude));
    }
}
