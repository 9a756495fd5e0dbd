/*
 * Removes from the cache's entries every key listed in a sparse array, while holding the cache's
 * own lock.
 */
package compose;

import android.util.LongSparseArray;

import resources.ResourceCache;

/** Releases cached resources that are no longer used by the composition. */
public final class ComposableSpacer {
    private ComposableSpacer() {
    }

    /** Drops from cache every entry whose key is in released. */
    public static void releaseEntries(ResourceCache cache, LongSparseArray<?> released) {
        synchronized (cache) {
            // Only the keys are read and their values are ignored; an empty array removes nothing.
            for (int i = 0; i < released.size(); i++) {
                cache.entries.remove(released.keyAt(i));
            }
        }
    }
}
