package app.motion;

import android.os.SystemClock;

import app.time.Duration;

/**
 * A monotonic clock in milliseconds since boot. A frozen source no longer advances: it reports
 * no elapsed time.
 */
public class TimeSource {
    public boolean frozen;

    /** The time passed since startMs on this clock. */
    public Duration elapsedSince(long startMs) {
        if (frozen) {
            return new Duration(0L);
        }
        return new Duration(Duration.difference(startMs, SystemClock.elapsedRealtime()));
    }
}
