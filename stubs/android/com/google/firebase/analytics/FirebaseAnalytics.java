// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which cannot run here.
// It sends nothing: it logs events in memory (name and a copy of the parameters) and writes each
// one to the Android log under the tag "FA".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The process-wide analytics entry point: one instance, holding the events logged so far.
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FA";
    private static final Object LOCK = new Object();
    private static FirebaseAnalytics instance;

    // Guarded by itself; events are kept in the order they were logged.
    private final List<LoggedEvent> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    /**
     * The one instance of the process; the context is only required, as Firebase requires it.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        synchronized (LOCK) {
            if (instance == null) {
                instance = new FirebaseAnalytics();
            }
            return instance;
        }
    }

    /**
     * Records the event. params may be null; a copy is kept, so later changes to the caller's
     * bundle do not change the recorded event.
     */
    public void logEvent(String name, Bundle params) {
        if (name == null) {
            throw new NullPointerException("name");
        }
        LoggedEvent event = new LoggedEvent(name, params == null ? null : new Bundle(params));
        synchronized (events) {
            events.add(event);
        }
        Log.d(TAG, "Logging event: name=" + name + ", params=" + event.params);
    }

    // Guarded by itself; the user properties set so far (a null value removes one).
    private final java.util.Map<String, String> userProperties = new java.util.HashMap<>();

    /** Sets a user property; a null value removes it. */
    public void setUserProperty(String name, String value) {
        if (name == null) {
            throw new NullPointerException("name");
        }
        synchronized (userProperties) {
            if (value == null) {
                userProperties.remove(name);
            } else {
                userProperties.put(name, value);
            }
        }
        Log.d(TAG, "Setting user property: " + name + "=" + value);
    }

    /** One recorded event. */
    private static final class LoggedEvent {
        final String name;
        final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
