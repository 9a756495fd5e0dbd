/*
 * Keeps the marker bookkeeping for a Google Map cluster layer, wires click listeners into the
 * cluster manager's two event registries, and sends render requests through a RenderHandler. A
 * render request does not draw anything itself. It puts a RenderRunnable into the handler's single
 * pending slot and sends message 0, and the handler starts that task once no other pass is
 * running. When the pass finishes, RenderRunnable writes the results back into items, visibleItems
 * and zoomLevel on this object.
 */
package app.map.cluster;

import render.ClusterRendererCallback;

import clustering.ClusterManager;
import clustering.ClusterListener;
import markers.MarkerCache;

import app.listing.PropertyListView;
import app.maps.MapEventRegistry;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.SparseArray;
import android.view.animation.DecelerateInterpolator;

import com.velretor.velretor.MainActivityOld;
import com.google.android.gms.maps.GoogleMap;

import base.BaseActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ClusterRenderer implements ClusterRendererCallback {

    public final GoogleMap map;
    public final MainActivityOld activity;
    public BaseActivity listener;
    public final ClusterManager manager;
    public final RenderHandler handler;
    public final ShapeDrawable clusterIcon;
    /**
     * The set of cluster items drawn by the last finished pass; RenderRunnable compares each new
     * request against it with equals and skips the pass when they match, and it is null before the
     * first pass.
     */
    public Set visibleItems;
    /**
     * Marker keys that are currently on the map; the render thread replaces this field, which is
     * why it starts as a concurrent set.
     */
    public Set items;
    /**
     * Camera zoom recorded by the last finished pass; it stays 0 until a pass completes.
     */
    public float zoomLevel;
    public final MarkerCache markerMaps;
    public final int minClusterSize;
    public final HashMap markerMap;
    public final HashMap clusterMap;

    static {
        new DecelerateInterpolator();
    }

    public ClusterRenderer(MainActivityOld activity, GoogleMap map, ClusterManager manager) {
        items = Collections.newSetFromMap(new ConcurrentHashMap<>());
        new SparseArray<>();
        MarkerCache markerCache = new MarkerCache(0);
        markerCache.cache = new HashMap<>();
        markerCache.reverseCache = new HashMap<>();
        markerMaps = markerCache;
        minClusterSize = 4;
        markerMap = new HashMap();
        clusterMap = new HashMap();
        handler = new RenderHandler(this, 0);
        this.map = map;
        this.activity = activity;
        // Converts 3 density-independent pixels to device pixels, and the int cast truncates; for
        // example, a density of 2.0 gives 6 px and 1.5 gives 4 px.
        int padding = (int) (3 * activity.getResources()
                .getDisplayMetrics().density);
        PropertyListView clusterView = new PropertyListView(activity);
        OvalShape oval = new OvalShape();
        clusterIcon = new ShapeDrawable(oval);
        OvalShape paddingOval = new OvalShape();
        ShapeDrawable circlePadding = new ShapeDrawable(paddingOval);
        circlePadding.getPaint().setColor(-2130706433);
        Drawable[] layers = new Drawable[]{(Drawable) circlePadding, (Drawable) clusterIcon};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Insets layer 1 (clusterIcon) by the padding on every side, so circlePadding shows only
        // as a ring around the icon.
        layerDrawable.setLayerInset(1, padding, padding, padding, padding);
        clusterView.setBackground(layerDrawable);
        this.manager = manager;
    }

    @Override
    public final void registerListeners() {
        ClusterManager manager = this.manager;
        MapEventRegistry primary = manager.primaryRegistry;
        MarkerClickListener markerClickListener = new MarkerClickListener(this);
        // The primary registry gets the cluster-aware click listeners and the default registry
        // gets the default ones, so one map can route events to either.
        primary.markerClickListener = markerClickListener;
        primary.infoWindowClickListener = new InfoWindowClickListener(this);
        DefaultMarkerClickListener defaultListener = new DefaultMarkerClickListener(this);
        MapEventRegistry secondary = manager.defaultRegistry;
        secondary.markerClickListener = defaultListener;
        secondary.infoWindowClickListener = new DefaultInfoWindowClickListener(this);
    }

    @Override
    public final void unregisterListeners() {
        ClusterManager manager = this.manager;
        // Clears only the marker-click listeners on both registries; the info-window listeners set
        // in registerListeners stay in place.
        manager.primaryRegistry.markerClickListener = null;
        manager.defaultRegistry.markerClickListener = null;
    }

    @Override
    public final void setListener(ClusterListener clusterListener) {
        listener = (BaseActivity) clusterListener;
    }

    @Override
    public final void requestRender(Set items) {
        RenderHandler handler = this.handler;
        synchronized (handler) {
            // The replacement happens under the handler's lock, which is the same lock the handler
            // takes when it removes the task, so only the newest request is kept and an older one
            // that has not started is dropped. The wake-up message is sent after the lock is
            // released.
            handler.pendingTask = new RenderRunnable((ClusterRenderer) handler.owner, items, 0);
        }
        handler.sendEmptyMessage(0);
    }

    @Override
    public final void onUpdate() {}

}
