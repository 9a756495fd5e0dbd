/*
 * Reads and writes booleans through a volatile preferences handle that stays null until it is set.
 * Until then, reads return the fallback and writes are dropped.
 */
package perfcache;

import android.content.SharedPreferences;

/**
 * The performance monitoring settings cache: its preferences ("FirebasePerfSharedPrefs") are
 * opened once, off the main thread (DispatchRunnable kind 5), when a context is first known.
 */
public class PreferenceCache {
    public volatile SharedPreferences preferences;

    public boolean getBoolean(String key, boolean fallback) {
        // Copied to a local once, so a handle set during the call cannot change between the null
        // check and its use.
        SharedPreferences prefs = preferences;
        return prefs == null ? fallback : prefs.getBoolean(key, fallback);
    }

    public void setValue(String key, boolean value) {
        SharedPreferences prefs = preferences;
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}
