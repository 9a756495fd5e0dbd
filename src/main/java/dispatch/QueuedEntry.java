/*
 * Immutable key and value pair; either may be null, since nothing checks.
 */
package dispatch;

/** A key/value entry waiting for its processor. */
public class QueuedEntry {
    public final Object key;
    public final Object value;

    public QueuedEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
