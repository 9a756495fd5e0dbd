// Stand-in for Firebase Performance Monitoring (firebase-perf is not served): nothing is uploaded;
// it only holds whether collection is enabled.
package com.google.firebase.perf;

/** The process-wide performance monitoring entry point. */
public final class FirebasePerformance {
    private static FirebasePerformance instance;

    private boolean collectionEnabled = true;

    private FirebasePerformance() {
    }

    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) {
            instance = new FirebasePerformance();
        }
        return instance;
    }

    public boolean isPerformanceCollectionEnabled() {
        return collectionEnabled;
    }

    public void setPerformanceCollectionEnabled(boolean enabled) {
        // Kept in memory only; the real setting is persisted across launches.
        collectionEnabled = enabled;
    }
}
