// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which cannot run here.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

import java.util.Date;

/**
 * The fetch and realtime bookkeeping of Remote Config, kept in its preferences. Member names are
 * those its callers in the app use: a the preferences, b their lock, f() marks the last fetch as
 * failed, g() as throttled, e(count, end) stores the realtime backoff, static f "no backoff".
 */
public class ConfigMetadataClient {
    static final int LAST_FETCH_STATUS_FAILURE = 1;
    static final int LAST_FETCH_STATUS_THROTTLED = 2;

    /** No realtime backoff (the end time stored when a stream connected). */
    public static final Date f = new Date(-1L);

    /** The Remote Config preferences. */
    public final SharedPreferences a;
    /** Guards writes of the fetch status and time. */
    public final Object b = new Object();

    public ConfigMetadataClient(SharedPreferences preferences) {
        this.a = preferences;
    }

    /** The last fetch failed. */
    public void f() {
        synchronized (b) {
            a.edit().putInt("last_fetch_status", LAST_FETCH_STATUS_FAILURE).apply();
        }
    }

    /** The last fetch was throttled. */
    public void g() {
        synchronized (b) {
            a.edit().putInt("last_fetch_status", LAST_FETCH_STATUS_THROTTLED).apply();
        }
    }

    /** Stores the realtime stream's failed-connection count and when its backoff ends. */
    public void e(int numFailedStreams, Date backoffEnd) {
        synchronized (b) {
            a.edit().putInt("num_failed_realtime_streams", numFailedStreams)
                    .putLong("realtime_backoff_end_time_in_millis", backoffEnd.getTime()).apply();
        }
    }

    public int getNumFailedStreams() {
        return a.getInt("num_failed_realtime_streams", 0);
    }

    public int getLastFetchStatus() {
        return a.getInt("last_fetch_status", 0);
    }
}
