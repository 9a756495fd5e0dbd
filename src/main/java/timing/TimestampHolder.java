/*
 * Wraps one mutable long timestamp that any holder of the object may overwrite.
 */
package timing;

/**
 * Keeps the time, in milliseconds, at which something happened.
 */
public class TimestampHolder {
    public long timestamp;

    public TimestampHolder(long timestamp) {
        this.timestamp = timestamp;
    }
}
