/*
 * Provides one shared value to offer as a change signal when only the wake-up matters.
 */
package signals;

/** A wake-up with no data, offered to a queue to say that something changed. */
public enum Signal {
    INSTANCE
}
