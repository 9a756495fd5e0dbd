/*
 * Receives an entry's key and value as two untyped arguments.
 */
package dispatch;

/** Handles one queued key/value entry (DispatchRunnable kind 11). */
public interface EntryProcessor {
    void process(Object key, Object value);
}
