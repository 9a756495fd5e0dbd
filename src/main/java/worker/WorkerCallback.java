/*
 * A single-method callback, called with a work spec's id and a flag saying whether that work
 * should run again.
 */
package worker;

/**
 * Hears when a unit of background work has finished running (WorkManager's ExecutionListener):
 * the work's id and whether it must be scheduled again.
 */
public interface WorkerCallback {
    void onExecuted(String workSpecId, boolean needsReschedule);
}
