/*
 * Holds one immutable event: all four fields are final and set once. data is null for the
 * VIEW_APPEAR events CaptureMonitor records and is the new text for TEXT_CHANGE.
 */
package capture;

/** One content capture event: the node, when, what happened and its data (such as the new text). */
public final class CaptureEvent {
    public final int id;
    public final long timestamp;
    public final CaptureEventType type;
    public final Object data;

    public CaptureEvent(int id, long timestamp, CaptureEventType type, Object data) {
        this.id = id;
        this.timestamp = timestamp;
        this.type = type;
        this.data = data;
    }
}
