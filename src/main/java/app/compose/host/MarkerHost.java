/*
 * Something a broadcast can reset through one call that takes no arguments.
 */
package app.compose.host;

/** What a broadcast resets (TaggedReceiver kind 8). */
public interface MarkerHost {
    void reset();
}
