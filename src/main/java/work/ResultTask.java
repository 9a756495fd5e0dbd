/*
 * Holds one Callable and runs it again on every compute() call, passing back its value or letting
 * its checked exception through unchanged.
 */
package work;

import java.util.concurrent.Callable;

/** A unit of work whose result completes a task source (DispatchRunnable kind 4). */
public class ResultTask {
    private final Callable<?> work;

    public ResultTask(Callable<?> work) {
        this.work = work;
    }

    public Object compute() throws Exception {
        return work.call();
    }
}
