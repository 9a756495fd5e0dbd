// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.Marker (no Play services here).
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;

import java.util.Objects;

/** A pin on the map. Without an icon it is drawn as a small red dot. */
public class Marker {
    private static final float DOT = 12f;

    private final GoogleMap map;
    private LatLng position;
    private BitmapDescriptor icon;
    /**
     * These anchors are fixed at creation here, whereas the SDK Marker also has setAnchor to
     * change them later.
     */
    private final float anchorU;
    private final float anchorV;
    private String title;
    private String snippet;
    private Object tag;
    private float zIndex;
    private boolean visible = true;

    /** Made by GoogleMap.addMarker (stand-in constructor). */
    public Marker(GoogleMap map, MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.map = map;
        this.position = options.position;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.title = options.title;
        this.snippet = options.snippet;
        this.zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        // A null position throws NullPointerException in this stub, whereas the SDK Marker throws
        // IllegalArgumentException with this message.
        this.position = Objects.requireNonNull(position, "latlng cannot be null - a position is required.");
        map.standInRedraw();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.standInRedraw();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        map.standInRedraw();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible && isInfoWindowShown()) {
            map.standInShowInfoWindow(null);
        }
        map.standInRedraw();
    }

    public void showInfoWindow() {
        map.standInShowInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.standInInfoWindowMarker() == this;
    }

    public void remove() {
        map.standInRemove(this);
    }

    /** Stand-in only: where the icon lies on the map view (hit test, info window, drawing). */
    public RectF standInBounds(Projection projection) {
        Point at = projection.toScreenLocation(position);
        // A marker with no bitmap is sized as a 12-pixel square and drawn as a red dot, whereas
        // the SDK draws its default pin image.
        float width = icon != null && icon.bitmap != null ? icon.bitmap.getWidth() : DOT;
        float height = icon != null && icon.bitmap != null ? icon.bitmap.getHeight() : DOT;
        float left = at.x - anchorU * width;
        float top = at.y - anchorV * height;
        return new RectF(left, top, left + width, top + height);
    }

    /** Stand-in only: draws the icon (the map view calls it). */
    public void standInDraw(Canvas canvas, Projection projection) {
        RectF bounds = standInBounds(projection);
        if (icon != null && icon.bitmap != null) {
            canvas.drawBitmap(icon.bitmap, null, bounds, null);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFE53935);
            canvas.drawOval(bounds, paint);
        }
    }
}
