// Stand-in for Firebase Performance's app-start trace (com.google.firebase:firebase-perf), which cannot run here.
package com.google.firebase.perf.metrics;

/**
 * Measures the app start. When its start-from-background check runs and no activity was created
 * yet (onCreateTime still null), the start counts as one from the background and is not reported
 * as a cold start.
 */
public class AppStartTrace {
    /** When the first activity was created (ms since boot), or null before that. */
    public Long onCreateTime;
    /** The app was started in the background (e.g. by a broadcast or a push). */
    public boolean isStartedFromBackground;
    /** The time source of the traces. */
    public static final timing.Clock clock = new timing.Clock();
    /** Where the app-start metric is logged. */
    public final metrics.MetricTransport transportManager = new metrics.MetricTransport();

    /** Records the first activity's creation. */
    public void onActivityCreated() {
        if (onCreateTime == null) {
            onCreateTime = android.os.SystemClock.elapsedRealtime();
        }
    }
}
