/*
 * Opens StreetViewActivity when the panorama is tapped, passing the coordinates it was built with
 * as the double extras "lng" and "lat".
 */
package app.velretor.poi;

import android.content.Context;
import android.content.Intent;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.StreetViewActivity;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public final class StreetViewClickListener implements StreetViewPanorama.OnStreetViewPanoramaClickListener {

    public final MainActivity activity;
    public final double lng;
    public final double lat;

    /**
     * Longitude comes before latitude; StreetViewReadyCallback passes them in that order.
     */
    public StreetViewClickListener(MainActivity activity, double lng, double lat) {
        this.activity = activity;
        this.lng = lng;
        this.lat = lat;
    }

    @Override
    public void onStreetViewPanoramaClick(StreetViewPanoramaOrientation orientation) {
        Context context;
        // The activity is the launching Context, so no new-task flag is needed.
        Intent intent = new Intent(context = this.activity, StreetViewActivity.class);
        intent.putExtra("lng", this.lng);
        intent.putExtra("lat", this.lat);
        context.startActivity(intent);
    }
}
