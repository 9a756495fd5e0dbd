// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.Circle (no Play services here).
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;

/** A circle on the ground: centre and radius in metres. */
public final class Circle {
    private static final double METRES_PER_DEGREE_LATITUDE = 111_320.0;

    private final GoogleMap map;
    private final LatLng center;
    private final double radius;
    private final int fillColor;
    private final int strokeColor;

    /** Made by GoogleMap.addCircle (stand-in constructor). */
    public Circle(GoogleMap map, CircleOptions options) {
        this.map = map;
        this.center = options.center;
        this.radius = options.radius;
        this.fillColor = options.fillColor;
        this.strokeColor = options.strokeColor;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void remove() {
        map.standInRemove(this);
    }

    /** Stand-in only: draws the circle (the map view calls it). */
    public void standInDraw(Canvas canvas, Projection projection) {
        Point c = projection.toScreenLocation(center);
        // The radius is measured due north with a fixed metres-per-degree figure and drawn as a
        // flat screen circle; the real map draws a geodesic circle.
        Point north = projection.toScreenLocation(
                new LatLng(center.latitude + radius / METRES_PER_DEGREE_LATITUDE, center.longitude));
        float r = Math.abs(c.y - north.y);
        canvas.drawCircle(c.x, c.y, r, Polyline.paint(fillColor, Paint.Style.FILL, 0));
        canvas.drawCircle(c.x, c.y, r, Polyline.paint(strokeColor, Paint.Style.STROKE, 10f));
    }
}
