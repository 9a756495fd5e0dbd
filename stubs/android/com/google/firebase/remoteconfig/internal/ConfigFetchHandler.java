// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which cannot run
// here: the fetch handler's result type.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.Map;

/**
 * Fetches config values from the backend (none here): its {@link FetchResponse} and the fetch step
 * b() with its bookkeeping h.
 */
public class ConfigFetchHandler {
    /**
     * The outcome of one fetch: its status, the time, and the fetched values (null when the
     * backend had nothing new).
     */
    public static class FetchResponse {
        public static final int STATUS_BACKEND_UPDATES_FETCHED = 0;
        public static final int STATUS_BACKEND_HAS_NO_UPDATES = 1;
        public static final int STATUS_LOCAL_STORAGE_USED = 2;

        public final Date fetchTime;
        public final int status;
        public final ConfigContainer fetchedConfigs;

        public FetchResponse(Date fetchTime, int status, ConfigContainer fetchedConfigs) {
            this.fetchTime = fetchTime;
            this.status = status;
            this.fetchedConfigs = fetchedConfigs;
        }
    }
    /** The fetch bookkeeping (status, time, backoff). */
    public ConfigMetadataClient h;
    /** The last fetched config, or null before any fetch. */
    public ConfigContainer lastFetched;

    public ConfigFetchHandler(ConfigMetadataClient metadata) {
        this.h = metadata;
    }

    /**
     * Fetches unless the last fetched config is still fresh (younger than minimumFetchInterval
     * seconds, 0 meaning "always fetch"): the answer is a FetchResponse, from local storage when
     * fresh. There is no backend here, so a fetch answers with the stored values and no updates.
     */
    public Task<FetchResponse> b(Task<?> previous, long minimumFetchInterval, Map<String, String> customHeaders) {
        // This stub ignores previous and customHeaders and never sets lastFetched, so it only
        // answers from local storage when a caller has set lastFetched, and fetchedConfigs is
        // always null; the library fetches from the Remote Config backend and can answer
        // STATUS_BACKEND_UPDATES_FETCHED with the new values.
        Date now = new Date();
        long interval = minimumFetchInterval;
        if (lastFetched != null && interval > 0
                && now.getTime() - lastFetched.fetchTime.getTime() < interval * 1000L) {
            return Tasks.forResult(new FetchResponse(now, FetchResponse.STATUS_LOCAL_STORAGE_USED, null));
        }
        return Tasks.forResult(new FetchResponse(now, FetchResponse.STATUS_BACKEND_HAS_NO_UPDATES, null));
    }
}
