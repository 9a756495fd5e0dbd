/*
 * Draws sets of clusters as map markers. requestRender stores the newest pass in a RenderHandler
 * and sends it a message; passes then run on a single background thread. A pass reads and updates
 * clusters, currentZoom and markers, but every marker change happens on the main looper through
 * uiHandler. The listener-registration and update hooks do nothing here, and the item listener is
 * only stored.
 */
package render;

import android.os.Handler;
import android.os.Looper;

import app.map.cluster.RenderHandler;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A cluster renderer whose markers move when the clusters change: requests go through a mode-1
 * {@link RenderHandler}, which runs one {@link AnimatedRenderTask} at a time on {@link #executor};
 * a new marker grows out of the marker of the cluster it belonged to, and moves there when it
 * merges again.
 */
public class AnimatedMapRenderer implements ClusterRendererCallback {
    public final GoogleMap map;
    /** Runs the render passes, one at a time. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Built with this renderer and mode 1; it holds the pending pass under its own lock.
     */
    public final RenderHandler handler = new RenderHandler(this, 1);
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** Zoom of the last pass drawn. */
    public float currentZoom;
    /** The clusters drawn by the last pass. */
    public Set clusters = Collections.emptySet();
    /** Marker of each drawn cluster. */
    public final Map<ClusterAlgorithmKey, Marker> markers = new HashMap<>();
    public clustering.ClusterListener listener;

    public AnimatedMapRenderer(GoogleMap map) {
        this.map = map;
        // Starts from the camera's current zoom so that the first pass can tell zooming in from
        // zooming out.
        this.currentZoom = map.getCameraPosition().zoom;
    }

    @Override
    public void requestRender(Set clusters) {
        // Locking the handler while setting pendingTask means a newer request overwrites one that
        // has not started yet, instead of racing with it.
        synchronized (handler) {
            handler.pendingTask = new AnimatedRenderTask(this, clusters);
        }
        handler.sendEmptyMessage(0);
    }

    @Override
    public void setListener(clustering.ClusterListener listener) {
        this.listener = listener;
    }

    @Override
    public void registerListeners() {
    }

    @Override
    public void unregisterListeners() {
    }

    @Override
    public void onUpdate() {
    }

    /** Key of a drawn cluster: the cluster object itself (equality as the algorithm defines it). */
    public static final class ClusterAlgorithmKey {
        public final clustering.ClusterAlgorithm cluster;

        public ClusterAlgorithmKey(clustering.ClusterAlgorithm cluster) {
            this.cluster = cluster;
        }

        @Override
        public boolean equals(Object o) {
            // Delegates to the cluster's own equals and hashCode, so two keys match whenever their
            // clusters do.
            return o instanceof ClusterAlgorithmKey && cluster.equals(((ClusterAlgorithmKey) o).cluster);
        }

        @Override
        public int hashCode() {
            return cluster.hashCode();
        }
    }
}
