/*
 * Maps long keys to loaded objects; get and put both lock on the cache instance, so writes made
 * through put are seen by get on other threads.
 */
package resources;

import android.util.LongSparseArray;

/** Loaded resources by key (a resource id and its configuration packed in a long). */
public class ResourceCache {
    public final LongSparseArray<Object> entries = new LongSparseArray<>();

    public synchronized Object get(long key) {
        return entries.get(key);
    }

    public synchronized void put(long key, Object value) {
        entries.put(key, value);
    }
}
