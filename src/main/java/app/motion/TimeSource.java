/*
 * Clock wrapper with two independent parts: elapsedSince measures against the system uptime clock,
 * while update only moves the stored current value.
 */
package app.motion;

import android.os.SystemClock;

import app.time.Duration;

/**
 * A monotonic clock in milliseconds since boot. A frozen source no longer advances: it reports
 * no elapsed time.
 */
public class TimeSource {
    public boolean frozen;
    /** The time this source was last moved to, in milliseconds. */
    public long current;

    /** The time passed since startMs on this clock. */
    public Duration elapsedSince(long startMs) {
        if (frozen) {
            return new Duration(0L);
        }
        return new Duration(Duration.difference(startMs, SystemClock.elapsedRealtime()));
    }

    /** Moves source to from + deltaMs; flags is not read. */
    public static void update(TimeSource source, long from, long deltaMs, int flags) {
        // For example, from 1000 with deltaMs 16 sets current to 1016; frozen is not checked here.
        source.current = from + deltaMs;
    }
}
