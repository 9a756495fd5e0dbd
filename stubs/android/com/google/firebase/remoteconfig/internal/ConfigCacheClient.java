// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which cannot run here.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

/**
 * The in-memory copy of one config file (fetched, active or defaults): c is the task holding the
 * last stored container, replaced under this object's lock when a new one is put.
 */
public class ConfigCacheClient {
    public Task<ConfigContainer> c;

    public synchronized Task<ConfigContainer> get() {
        // This stub returns c as it stands, even null; the library reloads from storage when
        // nothing is cached.
        return c;
    }
}
