/*
 * Runs Runnables one at a time on any Executor. execute wraps and queues each task, and
 * scheduleNext hands at most one task to the executor. active holds the running wrapper, and both
 * methods lock this object, so tasks and active always change together.
 */
package queue;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.velretor.api.DispatchRunnable;

/**
 * Runs its tasks one after another on an executor: each task is wrapped (DispatchRunnable kind 14)
 * so that the next one is started when it ends, even when it throws.
 */
public class TaskQueue implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(new DispatchRunnable(14, this, task));
        // A task starts at once only when nothing is active; otherwise it waits in the deque until
        // the running wrapper calls scheduleNext.
        if (active == null) {
            scheduleNext();
        }
    }

    /** Starts the next waiting task, if any. */
    public synchronized void scheduleNext() {
        // Polling an empty deque gives null, which marks the queue idle so that the next execute
        // starts its task immediately.
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
