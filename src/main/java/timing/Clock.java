/*
 * Supplies the two clocks as plain instance methods, both in microseconds.
 */
package timing;

import android.os.SystemClock;

/** The time source of the performance traces: wall time and the monotonic time, in microseconds. */
public class Clock {
    public long wallTimeMicros() {
        // The source counts milliseconds, so the last three digits are always zero.
        return System.currentTimeMillis() * 1000L;
    }

    public long elapsedRealtimeMicros() {
        return SystemClock.elapsedRealtimeNanos() / 1000L;
    }
}
