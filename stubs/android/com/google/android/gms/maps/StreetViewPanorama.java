// Stand-in for the Google Maps SDK class com.google.android.gms.maps.StreetViewPanorama (no Play services here).
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

import java.util.Locale;

/**
 * A street view panorama, in memory: there is no imagery here, so a position asked for becomes the
 * panorama's location as it is, and the change listener hears of it on the main looper.
 */
public class StreetViewPanorama {
    final Handler main = new Handler(Looper.getMainLooper());
    private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0, 0, 0);
    private StreetViewPanoramaLocation location;
    private boolean panningGestures = true;
    private boolean zoomGestures = true;
    private OnStreetViewPanoramaChangeListener changeListener;
    private OnStreetViewPanoramaClickListener clickListener;

    StreetViewPanorama() {
    }

    /** Shows the panorama at the position (the radius, in metres, to look for one in is not needed here). */
    public void setPosition(LatLng position, int radius) {
        // Every position counts as found, so the location is never null after this call and the
        // listener never hears null; the real panorama reports null when no imagery lies within
        // the radius.
        StreetViewPanoramaLocation at = new StreetViewPanoramaLocation(position,
                String.format(Locale.ROOT, "%.6f,%.6f", position.latitude, position.longitude));
        location = at;
        main.post(() -> {
            if (changeListener != null) {
                changeListener.onStreetViewPanoramaChange(at);
            }
        });
    }

    public StreetViewPanoramaLocation getLocation() {
        return location;
    }

    public StreetViewPanoramaCamera getPanoramaCamera() {
        return camera;
    }

    /** Turns the camera at once. */
    public void animateTo(StreetViewPanoramaCamera camera, long durationMs) {
        this.camera = camera;
    }

    /**
     * Both gesture switches are only stored and nothing reads them; the real panorama stops user
     * panning or zooming when they are off.
     */
    public void setPanningGesturesEnabled(boolean enabled) {
        panningGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public final void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener) {
        changeListener = listener;
    }

    public final void setOnStreetViewPanoramaClickListener(OnStreetViewPanoramaClickListener listener) {
        clickListener = listener;
    }

    /**
     * A tap at (x, y) on a view of the size: the listener hears the direction there, the camera's
     * turned by the offset from the centre over a field of view of 90 degrees at zoom 0.
     */
    void tap(float x, float y, int width, int height) {
        if (clickListener == null || width == 0 || height == 0) {
            return;
        }
        float fieldOfView = 90f / (float) Math.pow(2, camera.zoom);
        float tilt = camera.tilt - (y / height - 0.5f) * fieldOfView * height / width;
        clickListener.onStreetViewPanoramaClick(new StreetViewPanoramaOrientation(
                Math.max(-90f, Math.min(90f, tilt)), camera.bearing + (x / width - 0.5f) * fieldOfView));
    }

    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }

    public interface OnStreetViewPanoramaClickListener {
        void onStreetViewPanoramaClick(StreetViewPanoramaOrientation orientation);
    }
}
