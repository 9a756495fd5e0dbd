// Stand-in for Firebase Performance Monitoring's URL-connection instrumentation (firebase-perf is
// not served): no network metrics are collected, so the connection is handed back as it is.
package com.google.firebase.perf.network;

import java.net.URLConnection;

/** Wraps URL connections for network tracing. */
public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    /** Returns the connection to use: here the given one, untraced. */
    public static Object instrument(URLConnection connection) {
        return connection;
    }
}
