/*
 * Keeps one process-wide map of feature switches behind the class lock. setEnabled records on or
 * off, and check reads it, treating a subject with no record as on.
 */
package events;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches for event features (by name or key object): a feature is on unless it was turned off.
 * ActionRunnable kind 12 answers a CheckRequest with check(subject) on a worker thread.
 */
public final class EventChecks {
    private static final Map<Object, Boolean> STATES = new HashMap<>();

    private EventChecks() {
    }

    public static synchronized void setEnabled(Object subject, boolean enabled) {
        STATES.put(subject, enabled);
    }

    /** Whether the feature subject is on. */
    public static synchronized boolean check(Object subject) {
        Boolean state = STATES.get(subject);
        // E.g. after setEnabled("x", false), check("x") is false while check("y") is true.
        return state == null || state;
    }
}
