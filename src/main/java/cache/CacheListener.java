/*
 * Looks up a key's cached file, where a miss gives null, and stores an entry by handing the
 * writing to the supplied MessagingHelper.
 */
package cache;

import app.messaging.MessagingHelper;

import java.io.File;

/**
 * A disk cache of files by key (Glide's DiskCache): getCacheFile finds the file of a key, or null
 * when it is not cached; setCacheListener stores an entry, written by the given writer.
 */
public interface CacheListener {
    File getCacheFile(CacheKey key);

    void setCacheListener(CacheKey key, MessagingHelper writer);
}
