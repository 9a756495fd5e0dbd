/*
 * One render pass, run off the main thread. The pass posts all marker work to the main thread and
 * blocks on a latch until that work is done. Only after the latch opens are the renderer's
 * clusters and zoom updated and callback run. Markers whose cluster survives are left untouched,
 * new clusters get new markers, and markers of vanished clusters either slide into a neighbour or
 * disappear. projection, zoom, worldProjection and callback must all be set before run.
 */
package render;

import android.animation.ValueAnimator;

import clustering.ClusterAlgorithm;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import geo.projection.PointDouble;
import geo.projection.WebMercatorProjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * One render pass of an {@link AnimatedMapRenderer}: replaces the drawn clusters by
 * {@link #clusters}. Zooming in, a new cluster's marker starts at the nearest cluster drawn
 * before; zooming out, a removed marker moves into the nearest new cluster before it goes. The
 * pass ends with {@link #callback} (the handler's "pass done").
 */
public class AnimatedRenderTask implements Runnable {
    public final AnimatedMapRenderer renderer;
    public final Set clusters;
    public Runnable callback;
    public Projection projection;
    public float zoom;
    /** The world in pixels at the smaller of the camera and the last drawn zoom. */
    public WebMercatorProjection worldProjection;

    public AnimatedRenderTask(AnimatedMapRenderer renderer, Set clusters) {
        this.renderer = renderer;
        this.clusters = clusters;
    }

    @Override
    public void run() {
        // An unchanged set skips all marker work, but callback still runs, so the handler learns
        // that the pass ended.
        if (clusters.equals(renderer.clusters)) {
            callback.run();
            return;
        }
        // Example: last drawn at 10, camera now at 12 means zooming in. Equal zooms count as
        // zooming out.
        final boolean zoomingIn = zoom > renderer.currentZoom;
        final Set previous = renderer.clusters;
        // The bounds are read before posting. Only markers inside them animate; the rest appear or
        // vanish at once.
        final LatLngBounds bounds = projection.getVisibleRegion().latLngBounds;
        // The latch makes this thread wait for the main-thread work, so the state updates below
        // never run ahead of the markers.
        final CountDownLatch done = new CountDownLatch(1);
        renderer.uiHandler.post(() -> {
            Map<AnimatedMapRenderer.ClusterAlgorithmKey, Marker> kept = new HashMap<>();
            for (Object o : clusters) {
                ClusterAlgorithm cluster = (ClusterAlgorithm) o;
                AnimatedMapRenderer.ClusterAlgorithmKey key = new AnimatedMapRenderer.ClusterAlgorithmKey(cluster);
                // Removing each matched marker from renderer.markers leaves only the markers of
                // clusters that are gone.
                Marker marker = renderer.markers.remove(key);
                if (marker == null) {
                    // Example: when zooming in, a new on-screen cluster starts at the position of
                    // the nearest previously drawn cluster. When it is off-screen, or when zooming
                    // out, it appears at its own position.
                    LatLng start = zoomingIn && bounds.contains(cluster.getPosition())
                            ? nearest(previous, cluster.getPosition()) : null;
                    marker = renderer.map.addMarker(new MarkerOptions()
                            .position(start != null ? start : cluster.getPosition())
                            .title(String.valueOf(cluster.getSize())));
                    // A null marker is neither animated nor kept.
                    if (marker != null && start != null) {
                        animate(marker, start, cluster.getPosition(), false);
                    }
                }
                if (marker != null) {
                    kept.put(key, marker);
                }
            }
            // The markers still left had no cluster in the new set.
            List<Marker> removed = new ArrayList<>(renderer.markers.values());
            for (Marker marker : removed) {
                // When zooming out, an on-screen marker slides to the nearest new cluster and is
                // removed when the slide ends; any other leftover marker is removed at once.
                LatLng end = !zoomingIn && bounds.contains(marker.getPosition())
                        ? nearest(clusters, marker.getPosition()) : null;
                if (end != null) {
                    animate(marker, marker.getPosition(), end, true);
                } else {
                    marker.remove();
                }
            }
            // The map ends up holding exactly the markers of the new clusters.
            renderer.markers.clear();
            renderer.markers.putAll(kept);
            done.countDown();
        });
        try {
            // If interrupted, the thread's flag is restored and the pass goes on without waiting
            // further.
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        renderer.clusters = clusters;
        renderer.currentZoom = zoom;
        callback.run();
    }

    /** Position of the cluster of the set nearest to this point in world pixels, or null. */
    private LatLng nearest(Set set, LatLng point) {
        if (set == null || set.isEmpty()) {
            return null;
        }
        // Distances are ranked in world pixels, not degrees. Squared distance is enough for
        // ranking; for example, points (0,0) and (3,4) give 25.
        PointDouble p = worldProjection.toPoint(point);
        LatLng best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Object o : set) {
            LatLng position = ((ClusterAlgorithm) o).getPosition();
            PointDouble q = worldProjection.toPoint(position);
            double d = (p.x - q.x) * (p.x - q.x) + (p.y - q.y) * (p.y - q.y);
            if (d < bestDistance) {
                bestDistance = d;
                best = position;
            }
        }
        return best;
    }

    /** Moves the marker from one position to another in 300 ms; removes it at the end if asked. */
    private static void animate(final Marker marker, final LatLng from, final LatLng to, final boolean removeAtEnd) {
        // Latitude and longitude are interpolated linearly by the animated fraction; at f = 0.5
        // the marker sits halfway between the two positions.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300L);
        animator.addUpdateListener(animation -> {
            float f = animation.getAnimatedFraction();
            marker.setPosition(new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                    from.longitude + (to.longitude - from.longitude) * f));
            // Removal happens on the last update, once the fraction has reached 1.
            if (removeAtEnd && f >= 1f) {
                marker.remove();
            }
        });
        animator.start();
    }
}
