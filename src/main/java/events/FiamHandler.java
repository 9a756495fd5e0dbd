/*
 * Filters analytics events by name against seen and reports matches to listener as a bundle that
 * holds the name under "events". Origin, params and time are not passed on.
 */
package events;

import android.os.Bundle;

import java.util.HashSet;

import app.analytics.MessageListener;

/**
 * The in-app messaging ("fiam") side of the analytics connector: events whose names are in
 * {@link #seen} (the triggers of its campaigns) are handed to its listener (message type 2), and
 * so are all events while no trigger names are set.
 */
public final class FiamHandler {
    public MessageListener listener;
    /**
     * A raw set compared with name through contains; null and empty both mean every event is
     * forwarded.
     */
    public HashSet seen;

    public void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        if (listener == null || name == null) {
            return;
        }
        // E.g. with seen {"purchase"}, "purchase" is forwarded and "view" is dropped.
        if (seen != null && !seen.isEmpty() && !seen.contains(name)) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("events", name);
        listener.onMessageTriggered(2, data);
    }
}
