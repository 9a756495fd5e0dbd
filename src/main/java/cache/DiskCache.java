/*
 * Adapts the Volley DiskBasedCache to the app's CacheEntry type. Reads convert a Volley entry with
 * CacheEntry.from, writes convert with toVolley, and every call goes straight to the single store
 * made in the constructor. initialize must run before get, as the existing note says.
 */
package cache;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;

import http.CacheEntry;

/**
 * The request cache on disk, keyed by Request.getCacheKey(); the served Volley DiskBasedCache
 * stores the entries.
 */
public class DiskCache {
    private final DiskBasedCache store;

    public DiskCache(CacheDirSupplier directory) {
        this.store = new DiskBasedCache(directory);
    }

    /** Reads the index of the entries on disk; the cache thread calls it before the first get. */
    public void initialize() {
        store.initialize();
    }

    /** The entry for key, or null. */
    public CacheEntry get(String key) {
        Cache.Entry entry = store.get(key);
        // A miss stays null and never reaches CacheEntry.from.
        return entry == null ? null : CacheEntry.from(entry);
    }

    public void put(String key, CacheEntry entry) {
        store.put(key, entry.toVolley());
    }

    /** Marks the entry for refresh, or with fullExpire as expired. */
    public void invalidate(String key, boolean fullExpire) {
        store.invalidate(key, fullExpire);
    }
}
