// Stand-in for the Google Maps SDK class com.google.android.gms.maps.Projection (no Play services here).
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Between the ground and the map view's pixels, for the camera when it was made: Web Mercator with
 * a world 256 dp wide at zoom 0, the camera target at the view's centre (tilt and bearing are not
 * drawn). The world runs from (0, 0) at its north-west corner to (1, 1).
 */
public final class Projection {
    private static final double MAX_SIN = Math.sin(Math.toRadians(85.05112878));

    private final double centerX;
    private final double centerY;
    private final double world;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, View view) {
        this.centerX = x(camera.target.longitude);
        this.centerY = y(camera.target.latitude);
        this.world = worldSize(view, camera.zoom);
        this.width = view.getWidth();
        this.height = view.getHeight();
    }

    public Point toScreenLocation(LatLng location) {
        double dx = x(location.longitude) - centerX;
        dx -= Math.rint(dx); // the copy of the world nearest the centre
        return new Point((int) Math.round(width / 2.0 + dx * world),
                (int) Math.round(height / 2.0 + (y(location.latitude) - centerY) * world));
    }

    public LatLng fromScreenLocation(Point point) {
        return at(point.x, point.y);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = at(0, height);
        LatLng farRight = at(width, 0);
        // Tilt and bearing are ignored, so the four corners always form the view's own rectangle;
        // the real map gives a general quadrilateral when it is tilted or rotated.
        return new VisibleRegion(nearLeft, at(width, height), at(0, 0), farRight, new LatLngBounds(nearLeft, farRight));
    }

    LatLng at(double screenX, double screenY) {
        return latLng(centerX + (screenX - width / 2.0) / world, centerY + (screenY - height / 2.0) / world);
    }

    /** The world's width in pixels at the zoom level. */
    static double worldSize(View view, double zoom) {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double y(double latitude) {
        double sin = Math.max(-MAX_SIN, Math.min(MAX_SIN, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng latLng(double x, double y) {
        double clamped = Math.max(0, Math.min(1, y));
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * clamped)))), x * 360.0 - 180.0);
    }
}
