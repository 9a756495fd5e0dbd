/*
 * Keeps pending events in a thread-safe set: add queues one, and dispatch sends a given list and
 * drops each sent event from the set.
 */
package billing;

import android.os.Bundle;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * App events (name and parameters) waiting to be sent; {@code DelayedRunnable} kind 26 sends a
 * snapshot of them through an {@link EventSender}, and the sent ones leave the set.
 */
public final class EventBatch {
    /** The events not sent yet, each a pair of event name and parameters. */
    public final CopyOnWriteArraySet<Pair<String, Bundle>> pendingEvents = new CopyOnWriteArraySet<>();

    public void add(String eventName, Bundle parameters) {
        // Pair equality compares the name and the Bundle, and Bundle compares by identity, so only
        // the same name with the same Bundle instance counts as a duplicate.
        pendingEvents.add(new Pair<>(eventName, parameters));
    }

    /** Sends these events with sender and removes them from the pending set. */
    public void dispatch(List events, EventSender sender) {
        for (Object o : events) {
            Pair<String, Bundle> event = (Pair<String, Bundle>) o;
            sender.send(event.first, event.second);
            // Each event is removed right after its own send, so if send throws, that event and
            // the rest stay pending. The copy-on-write set lets add run while this loop works on
            // the given list.
            pendingEvents.remove(event);
        }
    }
}
