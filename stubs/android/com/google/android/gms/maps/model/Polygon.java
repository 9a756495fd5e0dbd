// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.Polygon (no Play services here).
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;

import java.util.ArrayList;
import java.util.List;

/** A filled area on the map, with holes. */
public final class Polygon {
    private final GoogleMap map;
    private final List<LatLng> points;
    private final List<List<LatLng>> holes;
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;

    /** Made by GoogleMap.addPolygon (stand-in constructor). */
    public Polygon(GoogleMap map, PolygonOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.points);
        this.holes = new ArrayList<>(options.holes);
        this.fillColor = options.fillColor;
        this.strokeColor = options.strokeColor;
        this.strokeWidth = options.strokeWidth;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        map.standInRemove(this);
    }

    /** Stand-in only: draws the area (the map view calls it). */
    public void standInDraw(Canvas canvas, Projection projection) {
        Path path = Polyline.path(points, projection, true);
        for (List<LatLng> hole : holes) {
            path.addPath(Polyline.path(hole, projection, true));
        }
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, Polyline.paint(fillColor, Paint.Style.FILL, 0));
        canvas.drawPath(path, Polyline.paint(strokeColor, Paint.Style.STROKE, strokeWidth));
    }
}
