// Stand-in for the Google Maps SDK class com.google.android.gms.maps.GoogleMap (no Play services here).
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map of a MapView, in memory: camera, map type, UI settings, the markers, shapes and tile
 * overlays added, and the listeners. A camera update takes effect at once; its listeners run
 * afterwards on the main looper as on a device (move started, then the callback's onFinish, then,
 * once all moves are done, camera change and idle), and at rest every visible tile overlay asks its
 * provider for the tiles in view. A tap on the map view goes to an open info window, else to the
 * topmost marker under it, else to the map click listener. Methods named standIn* are not part of
 * the real API: the model classes and tests use them.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;
    private static final double MAX_LATITUDE = 85.05112878;
    /** How far from a marker's position a tap still hits it, in dp. */
    private static final float TAP_SLOP_DP = 24f;

    final View view;
    final Handler main = new Handler(Looper.getMainLooper());
    private final List<Object> objects = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Runnable settle = this::settle;
    private volatile CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private Marker infoWindowMarker;
    private View infoWindow;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowLongClickListener infoWindowLongClickListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        standInRedraw();
    }

    /** The my-location layer: this stand-in keeps the switch and draws no location. */
    public void setMyLocationEnabled(boolean enabled) {
        // No location permission is checked here. The SDK throws a SecurityException when the app
        // holds none.
        myLocationEnabled = enabled;
    }

    public void moveCamera(CameraUpdate update) {
        move(update.target.apply(this), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /** Moves the camera at once; the callback's onFinish runs after the move-started listener. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // The duration is ignored and the camera lands at once, including for the one-argument
        // form, which passes zero. In the SDK the camera animates over the duration, and a later
        // move can interrupt it, so the callback gets onCancel. Here onCancel never runs.
        move(update.target.apply(this), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
    }

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(this, options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(this, options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(this, options));
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle(this, options));
    }

    /** Adds the overlay; it asks for the tiles in view once the map is at rest. */
    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = add(new TileOverlay(this, options));
        main.post(overlay::standInFetch);
        return overlay;
    }

    /** Removes every marker, shape and overlay. */
    public void clear() {
        objects.clear();
        standInShowInfoWindow(null);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Kept only: markers are not dragged on this stand-in's view. */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
        infoWindowLongClickListener = listener;
    }

    /** Stand-in only, for tests: a tap on the map view where the location lies. */
    public void standInTap(LatLng location) {
        Point point = getProjection().toScreenLocation(location);
        tap(point.x, point.y, false);
    }

    /** Stand-in only, for tests: the markers, shapes or tile overlays of the type on the map, oldest first. */
    public <T> List<T> standInObjects(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object object : objects) {
            if (type.isInstance(object)) {
                found.add(type.cast(object));
            }
        }
        return found;
    }

    /** Stand-in only: the marker whose info window is open, or null. */
    public Marker standInInfoWindowMarker() {
        return infoWindowMarker;
    }

    /**
     * Stand-in only: opens the marker's info window with the view of the info window adapter (none
     * without an adapter), closing any other, or closes it (null).
     */
    public void standInShowInfoWindow(Marker marker) {
        infoWindowMarker = null;
        infoWindow = null;
        // Without an adapter, or when both adapter methods give null, no window opens here. The
        // SDK then shows its default info window with the marker's title and snippet.
        if (marker != null && infoWindowAdapter != null) {
            View window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
            if (window != null) {
                int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                window.measure(unspecified, unspecified);
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
                infoWindowMarker = marker;
                infoWindow = window;
            }
        }
        standInRedraw();
    }

    /** Stand-in only: takes a marker, shape or overlay off the map. */
    public void standInRemove(Object object) {
        objects.remove(object);
        if (object == infoWindowMarker) {
            standInShowInfoWindow(null);
        }
        standInRedraw();
    }

    /** Stand-in only: draws the map view again. */
    public void standInRedraw() {
        view.postInvalidate();
    }

    /** A tap (or, when long, a long press) on the map view at (x, y) pixels. */
    void tap(float x, float y, boolean longPress) {
        Projection projection = getProjection();
        if (infoWindow != null && infoWindowBounds(projection).contains(x, y)) {
            if (!longPress && infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
            } else if (longPress && infoWindowLongClickListener != null) {
                infoWindowLongClickListener.onInfoWindowLongClick(infoWindowMarker);
            }
            return;
        }
        // A long press away from the open info window is dropped. This stub has no map long-click
        // listener, unlike the SDK's setOnMapLongClickListener.
        if (longPress) {
            return;
        }
        List<Marker> markers = standInObjects(Marker.class);
        markers.sort(Comparator.comparingDouble(Marker::getZIndex));
        float slop = TAP_SLOP_DP * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point at = projection.toScreenLocation(marker.getPosition());
            if (marker.isVisible() && (marker.standInBounds(projection).contains(x, y) || Math.hypot(x - at.x, y - at.y) <= slop)) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    // The default: open its info window and bring it to the centre.
                    marker.showInfoWindow();
                    move(new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing),
                            OnCameraMoveStartedListener.REASON_API_ANIMATION, null);
                }
                return;
            }
        }
        standInShowInfoWindow(null);
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.at(x, y));
        }
    }

    /** A finger drag by (dx, dy) pixels: the map follows it (the first drag step starts a gesture move). */
    void drag(float dx, float dy, boolean first) {
        if (first && cameraMoveStartedListener != null) {
            main.post(() -> cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE));
        }
        main.removeCallbacks(settle);
        Projection projection = getProjection();
        camera = clamp(new CameraPosition(projection.at(view.getWidth() / 2.0 + dx, view.getHeight() / 2.0 + dy),
                camera.zoom, camera.tilt, camera.bearing));
        standInRedraw();
    }

    /** The camera will be at rest once the main looper has run what is queued. */
    void settleLater() {
        main.removeCallbacks(settle);
        main.post(settle);
    }

    void draw(Canvas canvas) {
        // A flat colour stands in for the base map, chosen only by whether the type is satellite
        // or hybrid. No tiles, roads or labels are drawn for any map type, unlike the SDK.
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE || mapType == MAP_TYPE_HYBRID ? 0xFF5B6B4E : 0xFFF2EFE9);
        Projection projection = getProjection();
        for (Object object : objects) {
            if (object instanceof Polygon) {
                ((Polygon) object).standInDraw(canvas, projection);
            } else if (object instanceof Polyline) {
                ((Polyline) object).standInDraw(canvas, projection);
            } else if (object instanceof Circle) {
                ((Circle) object).standInDraw(canvas, projection);
            }
        }
        List<Marker> markers = standInObjects(Marker.class);
        markers.sort(Comparator.comparingDouble(Marker::getZIndex));
        for (Marker marker : markers) {
            if (marker.isVisible()) {
                marker.standInDraw(canvas, projection);
            }
        }
        if (infoWindow != null) {
            RectF bounds = infoWindowBounds(projection);
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            // The adapter's live view is drawn again on every redraw, so later changes to it show
            // on the map. The SDK renders an info window once, as an image, when the adapter
            // returns it.
            infoWindow.draw(canvas);
            canvas.restore();
        }
    }

    private <T> T add(T object) {
        objects.add(object);
        standInRedraw();
        return object;
    }

    private void move(CameraPosition to, int reason, CancelableCallback callback) {
        camera = clamp(to);
        standInRedraw();
        main.post(() -> {
            if (cameraMoveStartedListener != null) {
                cameraMoveStartedListener.onCameraMoveStarted(reason);
            }
            if (callback != null) {
                callback.onFinish();
            }
        });
        settleLater();
    }

    private void settle() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
        for (TileOverlay overlay : standInObjects(TileOverlay.class)) {
            overlay.standInFetch();
        }
    }

    /**
     * Zoom is held to one fixed range for every place and map type. In the SDK the limits depend
     * on the location and map type.
     */
    private static CameraPosition clamp(CameraPosition to) {
        LatLng target = new LatLng(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, to.target.latitude)), to.target.longitude);
        return new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, to.zoom)), to.tilt, to.bearing);
    }

    /** The open info window sits centred above its marker's icon. */
    private RectF infoWindowBounds(Projection projection) {
        RectF icon = infoWindowMarker.standInBounds(projection);
        float left = icon.centerX() - infoWindow.getWidth() / 2f;
        return new RectF(left, icon.top - infoWindow.getHeight(), left + infoWindow.getWidth(), icon.top);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}
