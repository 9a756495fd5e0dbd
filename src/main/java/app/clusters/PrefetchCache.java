/*
 * Serves cluster sets per whole-number zoom page from a small LruCache, computing a missing page
 * through the helper and prefetching the pages just above and below on a thread pool. getPage uses
 * pageLock and a second check under the write lock, so callers going through it do not compute the
 * same page twice. Any change to the items goes to the helper and, when the helper reports a
 * change, drops every cached page.
 */
package app.clusters;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.work.TileLoadTask;

import app.cards.MapItem;

import android.util.LruCache;

public final class PrefetchCache extends ClusterCache {

    public final BaseMapHelper helper;
    public final LruCache tileCache;
    public final ReentrantReadWriteLock pageLock;
    public final ExecutorService executor;

    public PrefetchCache(BaseMapHelper helper) {
        super(0);
        // Holds at most five pages, as LruCache counts each entry as size one by default.
        this.tileCache = new LruCache(5);
        this.pageLock = new ReentrantReadWriteLock();
        this.executor = Executors.newCachedThreadPool();
        this.helper = helper;
    }

    @Override
    public Collection getItems() {
        return helper.getItems();
    }

    @Override
    public Set getClusters(float zoom) {
        // The cast truncates, so zoom 12.7 reads page 12 and prefetches pages 13 and 11.
        int currentPage = (int) zoom;
        Set result = this.getPage(currentPage);
        LruCache pool = this.tileCache;
        
        // Load the neighbouring pages in the background if they are not cached yet.
        int neighborPage = currentPage + 1;
        // A prefetch is scheduled only for a page not already cached.
        if (pool.get(neighborPage) == null) {
            this.executor.execute(new TileLoadTask(neighborPage, 1, this));
        }
        
        neighborPage = currentPage - 1;
        if (pool.get(neighborPage) == null) {
            this.executor.execute(new TileLoadTask(neighborPage, 1, this));
        }
        return result;
    }

    @Override
    public boolean removeAll(Collection items) {
        boolean modified = helper.removeAll(items);
        if (modified) {
            // Cached pages were built from the old items, so all of them are evicted after a real
            // change.
            this.tileCache.evictAll();
        }
        return modified;
    }

    @Override
    public void clear() {
        helper.clear();
        this.tileCache.evictAll();
    }

    @Override
    public boolean remove(MapItem item) {
        boolean modified = helper.remove(item);
        if (modified) {
            this.tileCache.evictAll();
        }
        return modified;
    }

    @Override
    public boolean add(MapItem item) {
        boolean modified = helper.add(item);
        if (modified) {
            this.tileCache.evictAll();
        }
        return modified;
    }

    @Override
    public int size() {
        return helper.size;
    }

    public Set getPage(int page) {
        ReentrantReadWriteLock lock = this.pageLock;
        lock.readLock().lock();
        LruCache pool = this.tileCache;
        Set result = (Set) pool.get(page);
        lock.readLock().unlock();
        if (result == null) {
            lock.writeLock().lock();
            // Checked again under the write lock because another thread may have stored the page
            // between the read unlock and this lock.
            result = (Set) pool.get(page);
            if (result == null) {
                result = helper.getClusters(page);
                pool.put(page, result);
            }
            lock.writeLock().unlock();
        }
        return result;
    }
}
