package app.time;

/**
 * A point in time after which something has expired.
 */
public interface Deadline {
    /** The time, in the clock's units, at which the deadline is reached. */
    long limit();
}
