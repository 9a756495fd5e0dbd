/*
 * Holds the session tracker's shared state in static fields and has no methods of its own, so
 * callers must keep its rules. currentSession and applicationId are volatile so other threads see
 * the latest value, and the foreground count is atomic. scheduledTask is read or replaced only
 * while holding lock, so scheduling a new end-of-session task and cancelling the old one cannot
 * interleave.
 */
package appevents;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app-events session tracking state of the Facebook SDK's activity lifecycle tracker: the
 * session in progress, how many activities are in the foreground, and the task scheduled to end
 * the session once the app has stayed in the background ({@code DelayedRunnable} kind 28).
 */
public final class AppEventsState {
    public static final String TAG = "ActivityLifecycleTracker";
    /** The session in progress, null before the first activity resumes or after it ended. */
    public static volatile PersistedSession currentSession;
    /** Activities resumed and not yet paused. */
    public static final AtomicInteger foregroundActivityCount = new AtomicInteger(0);
    /** The Facebook app id the session events are logged for. */
    public static volatile String applicationId;
    /** Guards {@link #scheduledTask}. */
    public static final Object lock = new Object();
    /** The pending end-of-session task, null when none is scheduled. */
    public static ScheduledFuture<?> scheduledTask;

    /**
     * The constructor is private so no instance is made; all the state is static.
     */
    private AppEventsState() {
    }
}
