/*
 * Buffers event names with their parameters under the instance lock. On flush it swaps the buffer
 * out and logs the copy through a new EventLogger. Events added while a batch is being logged go
 * into the next batch.
 */
package app.indexing;

import android.os.Bundle;
import android.util.Pair;

import app.facebook.FacebookSdk;

import events.EventLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the app events of a session and logs them together when flushed
 * ({@code DelayedRunnable} kind 19 runs the flush off the UI thread).
 */
public final class SessionFlusher {
    private final List<Pair<String, Bundle>> events = new ArrayList<>();
    public final String applicationId;

    public SessionFlusher(String applicationId) {
        this.applicationId = applicationId;
    }

    public synchronized void add(String eventName, Bundle parameters) {
        events.add(new Pair<>(eventName, parameters));
    }

    /** Logs the collected events in order and forgets them. */
    public void flush() {
        List<Pair<String, Bundle>> batch;
        synchronized (this) {
            // The copy and the clear share one lock, so no event is lost or logged twice. The
            // logging runs outside the lock, so add never waits on it.
            batch = new ArrayList<>(events);
            events.clear();
        }
        if (batch.isEmpty()) {
            return;
        }
        EventLogger logger = new EventLogger(FacebookSdk.getApplicationContext(), applicationId);
        for (Pair<String, Bundle> event : batch) {
            logger.logEvent(event.first, event.second);
        }
    }
}
