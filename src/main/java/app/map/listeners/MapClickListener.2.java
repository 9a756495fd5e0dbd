package app.map.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsHolder;
import app.map.cluster.CameraStateHelper;
import app.cards.MapItem;
import app.handlers.DelayedUiTask;
import com.velretor.velretor.MainActivityOld;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Handles taps on the map background. When zoomed out it zooms toward the tap. It also clears the
 * secondary list and restores the selected marker's plain icon. When the overlay is shown it
 * reruns camera-move handling.
 */
public final class MapClickListener implements GoogleMap.OnMapClickListener {
    public final MainActivityOld activity;

    public MapClickListener(MainActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        AnalyticsHolder helper = this.activity.analyticsHelper;
        if (helper != null) {
            ((FirebaseAnalytics) helper.analytics).a("map_clicked", null);
        }
        MainActivityOld activity = this.activity;
        float f = activity.map.getCameraPosition().zoom;
        // A tap zooms in only while the zoom is below 14.5. The camera moves two levels closer,
        // centred on the tapped point.
        if (f < 14.5f) {
            activity.isTablet = true;
            activity.loadingIndicator.setVisibility(0);
            // For example, zoom 11 becomes 13. Zoom 13 would become 15, so it is clamped to 14.6,
            // just past the 14.5 threshold.
            float f2 = f + ((float) 2);
            if (f2 >= 14.5f) {
                f2 = 14.6f;
            }
            CameraUpdate newLatLngZoom = CameraUpdateFactory.newLatLngZoom(latLng, f2);
            // The camera animates over 500 ms. DelayedUiTask with code 13 is started straight
            // after.
            activity.map.animateCamera(newLatLngZoom, 500, null);
            new DelayedUiTask(this, 13).start();
        }
        if (this.activity.tracker != null) {
            RecyclerView recyclerView = this.activity.secondaryList;
            // The list is emptied and hidden only when a tracker exists. Its adapter is set to
            // null before it is set to GONE.
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
                this.activity.secondaryList.setVisibility(8);
            }
        }
        if (this.activity.selectedBuilding != null) {
            Marker marker;
            try {
                // Any exception while rebuilding the icon is swallowed, so the rest of the tap
                // handling still runs.
                marker = this.activity.markerManager.markerFactory.getMarker(this.activity.selectedBuilding);
                Bitmap bitmapCache;
                MapItem mapItem = this.activity.selectedBuilding;
                if (mapItem.label != null) {
                    // Labelled items draw their text onto a mutable ARGB_8888 copy of the shared
                    // placeholder. This way the cached placeholder is never drawn on itself.
                    bitmapCache = MainActivityOld.bitmapCache.placeholder.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas = new Canvas(bitmapCache);
                    Paint paint = new Paint();
                    paint.setColor(-1);
                    paint.setTextSize(MainActivityOld.labelTextSize);
                    paint.setTypeface(this.activity.boldFont);
                    paint.setTextAlign(Paint.Align.CENTER);
                    // The text is centred horizontally with its baseline at 60% of the height. On
                    // a 100 px tall bitmap, the baseline is at y = 60.
                    canvas.drawText("" + this.activity.selectedBuilding.label.text, bitmapCache.getWidth() / 2, (int) (((double) bitmapCache.getHeight()) * 0.6d), paint);
                } else {
                    bitmapCache = MainActivityOld.bitmapCache.getBitmap(mapItem.iconId);
                }
                if (marker != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmapCache));
                }
            } catch (Exception e) {
            }
        }
        MainActivityOld activity2 = this.activity;
        View view = activity2.infoIcon;
        if (view != null) {
            // Camera handling reruns only while the overlay is visible and the camera is not
            // moving. If the info icon exists, it must also not be VISIBLE.
            if (MainActivityOld.overlayVisible && view.getVisibility() != 0) {
                activity2.layoutReady = true;
                if (!MainActivityOld.cameraMoving) {
                    CameraStateHelper cameraStateHelper = activity2.trackingHelper;
                    CameraPosition cameraPosition = activity2.map.getCameraPosition();
                    cameraStateHelper.getClass();
                    CameraStateHelper.handleCameraMove(cameraPosition, activity2);
                }
            }
        } else if (MainActivityOld.overlayVisible) {
            activity2.layoutReady = true;
            if (!MainActivityOld.cameraMoving) {
                CameraStateHelper cameraStateHelper2 = activity2.trackingHelper;
                CameraPosition cameraPosition2 = activity2.map.getCameraPosition();
                cameraStateHelper2.getClass();
                CameraStateHelper.handleCameraMove(cameraPosition2, activity2);
            }
        }
    }
}
