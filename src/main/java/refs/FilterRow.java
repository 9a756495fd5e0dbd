/*
 * Tracks values in use by key through weak references that all register on one queue, so the entry
 * of a collected value can be found and removed. Every map access goes through this object's lock.
 */
package refs;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

/**
 * The values in use, held weakly by key (Glide's ActiveResources). A cleaner thread (DispatchTask
 * kind 0) waits on queue and drops the entry of each reference the collector has cleared.
 */
public final class FilterRow {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    public final Map<Object, TrackedReference> active = new HashMap<>();

    /** Keeps value under key until it is collected. */
    public synchronized void activate(Object key, Object value) {
        // Replacing an entry clears the old reference. A cleared reference is not enqueued, so it
        // can never later remove the new entry.
        TrackedReference previous = active.put(key, new TrackedReference(key, value, queue));
        if (previous != null) {
            previous.clear();
        }
    }

    /** Drops the entry of a cleared reference, unless a newer one has replaced it. */
    public synchronized void onReferenceCleared(TrackedReference reference) {
        // This is an identity check: a stale reference for a key that was activated again leaves
        // the newer entry in place.
        if (active.get(reference.key) == reference) {
            active.remove(reference.key);
        }
    }
}
