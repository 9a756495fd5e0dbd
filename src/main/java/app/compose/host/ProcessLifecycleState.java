/*
 * Holds plain mutable counters and flags plus the registry that lifecycle events go to. It has no
 * logic of its own, so callers must keep the fields in step.
 */
package app.compose.host;

import androidx.lifecycle.LifecycleRegistry;

/**
 * The app-wide lifecycle built from the activities' lifecycles (ProcessLifecycleOwner keeps it in
 * private fields): how many activities are started and resumed, whether ON_PAUSE and ON_STOP have
 * been sent, and the registry they are sent to. TaskRunnable kind 20 sends them a moment after the
 * last activity pauses, so a configuration change does not stop the app.
 */
public final class ProcessLifecycleState {
    public int startedCounter;
    public int resumedCounter;
    /**
     * Both flags start true, so nothing counts as pending before the first activity starts and
     * resumes.
     */
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistry registry;

    public ProcessLifecycleState(LifecycleRegistry registry) {
        this.registry = registry;
    }
}
