/*
 * Drains marker work on the main looper in short timed slices so frames keep drawing. A worker
 * fills the four queues under the shared lock, then blocks in waitUntilIdle until the queues are
 * empty. handleMessage takes the same lock, works tasks in priority order and reposts itself while
 * any are left. When the queues empty it wakes the waiting worker through the idle condition.
 */
package app.map.cluster;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.map2.ClusterMarkerBuilder;

import com.google.android.gms.maps.model.Marker;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Carries out one render pass's marker work on the UI thread: the pass (a RenderRunnable on a
 * worker thread) queues marker tasks to add and markers to remove under lock, sends message 0,
 * and waits in waitUntilIdle until every queue is empty. Each message works for at most 10 ms and
 * sends itself again while work is left. An add task is an app.map2.ClusterMarkerBuilder or a
 * Runnable; a removed marker leaves the map, the renderer's caches and its marker set.
 */
public final class MarkerQueueHandler extends Handler {
    /**
     * A message stops starting tasks once this many ms have passed and reposts itself after the
     * same delay, so a long batch is spread over frames; work that takes 25 ms in all runs across
     * three messages.
     */
    private static final long TIME_BUDGET_MS = 10;

    /** The renderer (an app.map.cluster.ClusterRenderer or an app.map2.ClusterRenderer). */
    public final Object renderer;
    /**
     * Guards all four queues and the idle condition; the worker holds it while filling the queues
     * and the UI thread holds it while draining them.
     */
    public final ReentrantLock lock = new ReentrantLock();
    private final Condition idle = lock.newCondition();
    public final Queue<Object> addQueue = new LinkedList<>();
    public final Queue<Object> animatedAddQueue = new LinkedList<>();
    public final Queue<Marker> removeQueue = new LinkedList<>();
    public final Queue<Marker> animatedRemoveQueue = new LinkedList<>();

    public MarkerQueueHandler(Object renderer) {
        super(Looper.getMainLooper());
        this.renderer = renderer;
    }

    @Override
    public void handleMessage(Message msg) {
        lock.lock();
        try {
            long start = SystemClock.uptimeMillis();
            // Time is checked only between tasks, so one slow task can run past the budget; while
            // busy, at least one task always runs, since the elapsed time starts at 0.
            while (isBusy() && SystemClock.uptimeMillis() - start < TIME_BUDGET_MS) {
                performNextTask();
            }
            if (isBusy()) {
                sendEmptyMessageDelayed(0, TIME_BUDGET_MS);
            } else {
                // Wakes the worker waiting in waitUntilIdle.
                idle.signalAll();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Exactly one task per call, picked by queue priority: plain removals first, then animated
     * adds, then adds, and animated removals last.
     */
    private void performNextTask() {
        if (!removeQueue.isEmpty()) {
            removeMarker(removeQueue.poll());
        } else if (!animatedAddQueue.isEmpty()) {
            perform(animatedAddQueue.poll());
        } else if (!addQueue.isEmpty()) {
            perform(addQueue.poll());
        } else if (!animatedRemoveQueue.isEmpty()) {
            removeMarker(animatedRemoveQueue.poll());
        }
    }

    /**
     * An object that is neither type is taken off its queue with no effect.
     */
    private void perform(Object task) {
        if (task instanceof ClusterMarkerBuilder) {
            ClusterMarkerBuilder.addClusterMarkers((ClusterMarkerBuilder) task);
        } else if (task instanceof Runnable) {
            ((Runnable) task).run();
        }
    }

    /**
     * The marker is removed both as a key and as a value, so it leaves marker-to-item and
     * item-to-marker maps alike; values().remove drops only the first entry that holds it.
     */
    private static void forget(Map map, Marker marker) {
        if (map != null) {
            map.remove(marker);
            map.values().remove(marker);
        }
    }

    /**
     * The marker leaves every cache and the registry that owns it before marker.remove takes it
     * off the map, so no later lookup or event finds it; a renderer of neither type only gets the
     * map removal.
     */
    private void removeMarker(Marker marker) {
        if (renderer instanceof app.map2.ClusterRenderer) {
            app.map2.ClusterRenderer r = (app.map2.ClusterRenderer) renderer;
            forget(r.markerCache.itemToMarker, marker);
            forget(r.markerCache.markerToItem, marker);
            forget(r.markerToItem, marker);
            forget(r.itemToMarker, marker);
            // Removing the marker from markerMap returns its owning registry, whose own marker set
            // is then cleared of it.
            app.maps.MapEventRegistry registry = r.clusterManager.markerHandler.markerMap.remove(marker);
            if (registry != null) {
                registry.markers.remove(marker);
            }
        } else if (renderer instanceof ClusterRenderer) {
            ClusterRenderer r = (ClusterRenderer) renderer;
            forget(r.markerMaps.cache, marker);
            forget(r.markerMaps.reverseCache, marker);
            forget(r.markerMap, marker);
            forget(r.clusterMap, marker);
            app.maps.MapEventRegistry registry = r.manager.markerHandler.markerMap.remove(marker);
            if (registry != null) {
                registry.markers.remove(marker);
            }
        }
        marker.remove();
    }

    /** True while any queue holds work. */
    public boolean isBusy() {
        lock.lock();
        try {
            return !(addQueue.isEmpty() && animatedAddQueue.isEmpty()
                    && removeQueue.isEmpty() && animatedRemoveQueue.isEmpty());
        } finally {
            lock.unlock();
        }
    }

    /** Blocks the calling (worker) thread until every queue has been worked off. */
    public void waitUntilIdle() {
        // Must be called off the main thread: the main looper has to handle message 0 while this
        // thread waits, so a call from that thread would block forever.
        while (isBusy()) {
            // Posting on every pass makes sure a drain is queued, even if the previous message
            // already ran.
            sendEmptyMessage(0);
            lock.lock();
            try {
                if (isBusy()) {
                    // await releases the lock so handleMessage can take it; the outer loop checks
                    // again after waking, which also covers spurious wake-ups.
                    idle.await();
                }
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked and leaves the queues as they are.
                throw new RuntimeException(e);
            } finally {
                lock.unlock();
            }
        }
    }
}
