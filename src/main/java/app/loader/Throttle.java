/*
 * Rate gate on the time since boot, which wall-clock changes do not move. lastMs of -1 lets the
 * first call pass. With 1000 ms, a pass at 5000 blocks 5600 and admits 6000.
 */
package app.loader;

import android.os.SystemClock;

/**
 * Lets an action through at most once per interval.
 */
public final class Throttle {
    public final long intervalMs;
    private long lastMs = -1;

    public Throttle(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    /** Whether the action may run now; if so, the interval starts again. */
    public synchronized boolean tryAcquire() {
        long now = SystemClock.elapsedRealtime();
        if (lastMs >= 0 && now - lastMs < intervalMs) {
            return false;
        }
        lastMs = now;
        return true;
    }
}
