/*
 * Immutable wrapper for one payload, set once at construction; the payload may be null.
 */
package app.events;

/**
 * An event waiting in an event queue until its consumer takes it.
 */
public class QueuedEvent {
    public final Object payload;

    public QueuedEvent(Object payload) {
        this.payload = payload;
    }
}
