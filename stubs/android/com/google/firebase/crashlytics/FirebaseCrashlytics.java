// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which cannot run
// here. It sends no reports; it only keeps the collection setting in memory.
package com.google.firebase.crashlytics;

/**
 * The process-wide Crashlytics entry point: one instance, holding whether crash collection is
 * enabled.
 */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    // Written by setCrashlyticsCollectionEnabled; nothing reads it while no reports are sent.
    private volatile boolean collectionEnabled;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Turns crash collection on or off for this process.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        // Held in memory only; the real SDK keeps this setting across app launches.
        collectionEnabled = enabled;
    }
}
