/*
 * Each session buffers event bundles tagged with its id. log may run on any thread, while
 * flushSession moves the whole buffer out under the list's lock and then calls the sink outside
 * that lock, so a slow sink does not hold up logging. pending is the only shared state, and every
 * access to it synchronizes on it.
 */
package events;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects logged events of one session until they are flushed to a sink (ActionRunnable kind 11
 * runs flushSession on a worker). Events logged while a flush runs wait for the next flush.
 */
public class EventSession {
    /** Receives the events of a flush, oldest first. */
    public interface Sink {
        void send(List<Bundle> events);
    }

    public final String sessionId;
    public final Sink sink;
    private final List<Bundle> pending = new ArrayList<>();

    public EventSession(String sessionId, Sink sink) {
        this.sessionId = sessionId;
        this.sink = sink;
    }

    /** Adds an event to the session. */
    public void log(String name, Bundle params) {
        // Copies the caller's bundle, so the tags added next do not change the caller's bundle.
        // The tag keys overwrite any params with the same names.
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        event.putString("_event_name", name);
        event.putString("_session_id", sessionId);
        synchronized (pending) {
            pending.add(event);
        }
    }

    /** The events not flushed yet. */
    public int pendingCount() {
        synchronized (pending) {
            return pending.size();
        }
    }

    /** Hands the pending events of the session to its sink and empties it. */
    public static void flushSession(EventSession session) {
        List<Bundle> batch;
        synchronized (session.pending) {
            // An empty session returns without calling the sink, so the sink never receives an
            // empty list.
            if (session.pending.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(session.pending);
            session.pending.clear();
        }
        // With no sink the batch is dropped, and the pending events are still cleared.
        if (session.sink != null) {
            session.sink.send(batch);
        }
    }
}
