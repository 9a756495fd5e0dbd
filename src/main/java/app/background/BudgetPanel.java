/*
 * Serialises tasks submitted from any thread. The queue and active are only touched under lock,
 * and execute starts the chain only when no task is active; otherwise the task waits in the queue.
 * For example, when three tasks are submitted together, the first goes to the executor at once and
 * the other two wait until their predecessors finish.
 */
package app.background;

import app.background2.RunnableTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs tasks one after another on an executor (WorkManager's SerialExecutor). Each task is
 * wrapped in a RunnableTask of kind 2, which runs it and then calls scheduleNext, so the next
 * task starts only when the previous one has finished, even when it threw.
 */
public final class BudgetPanel implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private final Object lock = new Object();
    private Runnable active;

    public BudgetPanel(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (lock) {
            tasks.add(new RunnableTask(2, this, command));
            if (active == null) {
                scheduleNext();
            }
        }
    }

    /** Hands the next queued task to the executor, if there is one. */
    public void scheduleNext() {
        synchronized (lock) {
            active = tasks.poll();
            if (active != null) {
                executor.execute(active);
            }
        }
    }

    /**
     * Counts only queued tasks; the one currently running is not included.
     */
    public boolean hasPendingTasks() {
        synchronized (lock) {
            return !tasks.isEmpty();
        }
    }
}
