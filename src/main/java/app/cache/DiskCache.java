/*
 * Tracks entries in an access-ordered map and closes edits on them. finishEdit runs under the
 * cache's monitor and must be passed the entry's current editor. It then either marks the entry
 * readable or, after a failed first write, deletes the entry's files and drops it from the map.
 */
package app.cache;

import app.search.FormHelper;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * A cache of files on disk, a fixed number of values per key (the image loader's LRU disk
 * cache). Values are written through an editor (a FormHelper made on the cache and an entry) and
 * become readable when the edit is committed.
 */
public final class DiskCache {
    public final File directory;
    public final int valueCount;
    /** The entries by key, in access order. */
    public final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>(0, 0.75f, true);

    public DiskCache(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }

    /**
     * Ends the edit of editor. On success the entry becomes readable; otherwise the files an
     * entry that was never committed got are deleted and the entry is dropped. Throws
     * IllegalStateException if editor is not the entry's current editor.
     */
    public static void finishEdit(DiskCache cache, FormHelper editor, boolean success) throws IOException {
        synchronized (cache) {
            // The editor's pendingValue must be a CacheEntry; anything else fails the cast before
            // any state changes.
            CacheEntry entry = (CacheEntry) editor.pendingValue;
            if (entry.currentEditor != editor) {
                throw new IllegalStateException();
            }
            // A failed edit of an entry that was committed before deletes nothing and leaves the
            // entry readable.
            if (!success && !entry.readable) {
                for (File file : entry.files) {
                    // If a delete fails, the method throws before currentEditor is cleared, so the
                    // entry still counts as being edited.
                    if (file.exists() && !file.delete()) {
                        throw new IOException("failed to delete " + file);
                    }
                }
            }
            entry.currentEditor = null;
            if (entry.readable || success) {
                entry.readable = true;
            } else {
                cache.entries.remove(entry.key);
            }
        }
    }
}
