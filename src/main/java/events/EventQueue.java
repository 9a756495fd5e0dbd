/*
 * A synchronized list of JSON events: add appends one, and drain copies and clears under the same
 * lock, so no event is handed on twice or lost between the copy and the clear.
 */
package events;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** App events waiting to be handed on, oldest first. */
public final class EventQueue {
    public final List<JSONObject> events = new ArrayList<>();

    public synchronized void add(JSONObject event) {
        events.add(event);
    }

    /** Takes every waiting event out of the queue. */
    public synchronized List<JSONObject> drain() {
        // The copy keeps arrival order, and the returned list belongs to the caller.
        List<JSONObject> drained = new ArrayList<>(events);
        events.clear();
        return drained;
    }
}
