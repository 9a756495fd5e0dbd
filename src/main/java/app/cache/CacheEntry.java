/*
 * Builds the list of value files for one key when created, without touching the files on disk;
 * readable starts false and currentEditor starts null.
 */
package app.cache;

import java.io.File;

/**
 * One key of a {@link DiskCache}: its value files (one per value index), whether a committed
 * value exists, and the editor writing it now (null when none).
 */
public final class CacheEntry {
    public final String key;
    /** The value files, named key.index in the cache directory. */
    public final File[] files;
    /** True once an edit of this entry has been committed. */
    public boolean readable;
    /** The editor of the edit in progress, or null. */
    public Object currentEditor;

    public CacheEntry(DiskCache cache, String key) {
        this.key = key;
        this.files = new File[cache.valueCount];
        for (int i = 0; i < cache.valueCount; i++) {
            // For example, key "abc" with valueCount 2 gives the files abc.0 and abc.1 in the
            // cache directory.
            files[i] = new File(cache.directory, key + "." + i);
        }
    }
}
