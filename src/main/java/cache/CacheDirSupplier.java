/*
 * Builds the File for the cache directory on the first get and returns that same File afterwards.
 * get is synchronized, so concurrent first calls end up with one instance.
 */
package cache;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * The request cache's directory, "volley" under the app's cache directory. It is looked up on
 * first use, which is on the cache thread.
 */
public class CacheDirSupplier implements DiskBasedCache.FileSupplier {
    private final Context context;
    private File directory;

    public CacheDirSupplier(Context context) {
        this.context = context;
    }

    @Override
    public synchronized File get() {
        if (directory == null) {
            // new File creates nothing on disk; it only names the path.
            directory = new File(context.getCacheDir(), "volley");
        }
        return directory;
    }
}
