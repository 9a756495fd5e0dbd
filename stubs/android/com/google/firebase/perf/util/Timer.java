// Stand-in for Firebase Performance's Timer (firebase-perf is not served): a point in time in
// microseconds, with the time elapsed until a later one.
package com.google.firebase.perf.util;

import android.os.SystemClock;

/** A point in time: a is the wall-clock time in microseconds, b the elapsed-realtime nanos. */
public final class Timer {
    public final long a;
    public final long b;

    public Timer() {
        this.a = System.currentTimeMillis() * 1000L;
        this.b = SystemClock.elapsedRealtimeNanos();
    }

    /** Microseconds from this point to end. */
    public long c(Timer end) {
        return (end.b - b) / 1000L;
    }
}
