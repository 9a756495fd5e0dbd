// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which cannot run
// here: the fetch handler's result type.
package com.google.firebase.remoteconfig.internal;

import java.util.Date;

/**
 * Fetches config values from the backend; here only its {@link FetchResponse} is used.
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
}
