/*
 * TimerTask wrapper: each time the timer fires, run forwards to the Runnable given at
 * construction, which keeps the scheduling apart from the work.
 */
package indexing;

import java.util.TimerTask;

/** The repeating step of app indexing: each run hands the current view tree to send. */
public final class IndexingTask extends TimerTask {
    private final Runnable step;

    public IndexingTask(Runnable step) {
        this.step = step;
    }

    @Override
    public void run() {
        step.run();
    }
}
