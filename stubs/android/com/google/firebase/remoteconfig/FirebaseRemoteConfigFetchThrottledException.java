// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which cannot run here.
package com.google.firebase.remoteconfig;

/** A fetch was refused because the app fetched too often; throttleEndTimeMillis says until when. */
public class FirebaseRemoteConfigFetchThrottledException extends Exception {
    /**
     * This stub extends plain Exception; the library's class extends
     * FirebaseRemoteConfigFetchException.
     */
    public final long throttleEndTimeMillis;

    public FirebaseRemoteConfigFetchThrottledException(long throttleEndTimeMillis) {
        super("Fetch was throttled.");
        this.throttleEndTimeMillis = throttleEndTimeMillis;
    }
}
