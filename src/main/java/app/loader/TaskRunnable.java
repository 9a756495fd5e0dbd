/*
 * Adapts a TaskRunner to Runnable, so work of one fixed kind can be handed to an executor or
 * thread.
 */
package app.loader;

/** Runs a TaskRunner's work of the given kind. */
public final class TaskRunnable implements Runnable {
    public final TaskRunner runner;
    public final int kind;

    public TaskRunnable(TaskRunner runner, int kind) {
        this.runner = runner;
        this.kind = kind;
    }

    @Override
    public void run() {
        runner.run(kind);
    }
}
