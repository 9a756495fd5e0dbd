/*
 * Performs one render pass off the UI thread. When the incoming set equals the renderer's
 * visibleItems, the pass only runs its callback. Otherwise it queues a marker-building task for
 * each item on a MarkerQueueHandler and waits, then queues the removal of every old marker that
 * was not reused and waits again. After that it replaces the renderer's items, visibleItems and
 * zoomLevel, runs the callback, and posts a refresh to the activity. Mode 0 works with this
 * package's ClusterRenderer and MarkerKey, and the other modes work with the app.map2 renderer and
 * MarkerWrapper.
 */
package app.map.cluster;

import render.ClusterRendererCallback;

import clustering.ClusterAlgorithm;

import app.velretor.api.ActionRunnable;


import screens.ScreenRunnable;
import app.map2.ClusterMarkerBuilder;
import app.map2.MarkerWrapper;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.MainActivityOld;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RenderRunnable implements Runnable {

    /**
     * RenderHandler sets projection, zoom and callback before starting the task, and run uses all
     * three, so the task must not run before they are set.
     */
    public Projection projection;
    public float zoom;
    public Runnable callback;
    public final int mode;
    public final ClusterRendererCallback owner;
    public final Set items;

    public RenderRunnable(ClusterRendererCallback owner, Set items, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ClusterRenderer renderer = (ClusterRenderer) owner;
                if (items.equals(renderer.visibleItems)) {
                    // The callback also runs on this early exit, so completion is signalled even
                    // when the pass is skipped.
                    callback.run();
                    return;
                }
                MarkerQueueHandler handler = new MarkerQueueHandler(renderer);
                float zoom = this.zoom;
                Set markers = renderer.items;
                // The bounds are read once per pass; items inside them go to the animated add
                // queue, and the rest go to the plain add queue.
                LatLngBounds bounds = projection.getVisibleRegion().latLngBounds;
                Set newMarkers = Collections.newSetFromMap(new ConcurrentHashMap<>());

                for (Object obj : items) {
                    ClusterAlgorithm clusterItem = (ClusterAlgorithm) obj;
                    boolean isInBounds = bounds.contains(clusterItem.getPosition());
                    ClusterMarkerTask task = new ClusterMarkerTask(renderer, clusterItem, newMarkers);
                    // Holds handler.lock while waking the handler and adding the task to a queue.
                    handler.lock.lock();
                    handler.sendEmptyMessage(0);
                    (isInBounds ? handler.animatedAddQueue : handler.addQueue).add(task);
                    handler.lock.unlock();
                }

                handler.waitUntilIdle();
                // newMarkers is filled by the marker tasks, so after this call markers holds only
                // the old markers that were not reused; for example, old {a,b} and new {b,c}
                // leaves {a} to remove. This changes the renderer's current set in place.
                markers.removeAll(newMarkers);
                // The renderer's items set must contain MarkerKey objects, or this cast fails.
                for (MarkerKey key : (Set<MarkerKey>) markers) {
                    boolean isInBounds = bounds.contains(key.position);
                    handler.lock.lock();
                    handler.sendEmptyMessage(0);
                    (isInBounds ? handler.animatedRemoveQueue : handler.removeQueue).add(key.marker);
                    handler.lock.unlock();
                }

                handler.waitUntilIdle();
                // State is replaced only after both waits, so the next pass compares against
                // changes that have fully taken effect.
                renderer.items = newMarkers;
                renderer.visibleItems = items;
                renderer.zoomLevel = zoom;
                callback.run();
                MainActivityOld activity = (MainActivityOld) renderer.activity;
                // ActionRunnable 18 is posted to the UI thread after the callback has run.
                activity.runOnUiThread(new ActionRunnable(activity, 18));
                return;
            }
            default: {
                // Same steps as mode 0, using ClusterMarkerBuilder and MarkerWrapper on the
                // app.map2 renderer, and finishing with ScreenRunnable 1 on a MainActivity.
                app.map2.ClusterRenderer renderer = (app.map2.ClusterRenderer) owner;
                if (items.equals(renderer.visibleItems)) {
                    callback.run();
                    return;
                }
                MarkerQueueHandler handler = new MarkerQueueHandler(renderer);
                float zoom = this.zoom;
                Set markers = renderer.items;
                LatLngBounds bounds = projection.getVisibleRegion().latLngBounds;
                Set newMarkers = Collections.newSetFromMap(new ConcurrentHashMap<>());

                for (Object obj : items) {
                    ClusterAlgorithm clusterItem = (ClusterAlgorithm) obj;
                    boolean isInBounds = bounds.contains(clusterItem.getPosition());
                    ClusterMarkerBuilder task = new ClusterMarkerBuilder(renderer, clusterItem, newMarkers);
                    handler.lock.lock();
                    handler.sendEmptyMessage(0);
                    (isInBounds ? handler.animatedAddQueue : handler.addQueue).add(task);
                    handler.lock.unlock();
                }

                handler.waitUntilIdle();
                markers.removeAll(newMarkers);
                for (MarkerWrapper key : (Set<MarkerWrapper>) markers) {
                    boolean isInBounds = bounds.contains(key.position);
                    handler.lock.lock();
                    handler.sendEmptyMessage(0);
                    (isInBounds ? handler.animatedRemoveQueue : handler.removeQueue).add(key.marker);
                    handler.lock.unlock();
                }

                handler.waitUntilIdle();
                renderer.items = newMarkers;
                renderer.visibleItems = items;
                renderer.zoomLevel = zoom;
                callback.run();
                MainActivity activity = (MainActivity) renderer.activity;
                activity.runOnUiThread(new ScreenRunnable(activity, 1));
                return;
            }
        }
    }

}
