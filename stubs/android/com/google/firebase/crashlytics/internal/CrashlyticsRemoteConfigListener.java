// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which cannot run
// here: the subscriber that receives the remote-config rollouts state for crash reports.
package com.google.firebase.crashlytics.internal;

/**
 * Keeps the latest rollouts state that Remote Config reported, to be attached to crash reports.
 */
public class CrashlyticsRemoteConfigListener {
    /** The last rollouts state received; null until the first update. */
    public volatile Object rolloutsState;

    public void onRolloutsStateChanged(Object rolloutsState) {
        // Only stores the state; real Crashlytics passes the rollouts on to the metadata attached
        // to its reports.
        this.rolloutsState = rolloutsState;
    }
}
