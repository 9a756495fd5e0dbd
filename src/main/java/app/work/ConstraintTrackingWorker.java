/*
 * Wraps a delegate worker so that it runs only while its constraints hold. startWork hands the
 * constraint check and the delegate's start to a background task and returns the future d at once.
 * d is the same object as state.mFuture, just as b is state.mLock, so this worker and the tasks
 * working on state lock and complete the same things. The state field is declared before b and d
 * because their initializers read it. onConstraintsUnmet marks the run under that lock, and
 * onStopped passes a stop on to the delegate.
 */
package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import app.background2.ConstraintTrackingState;
import app.maps.DelayedRunnable;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A worker that runs another worker (its class name in the input data) once that worker's
 * constraints are met, as WorkManager's ConstraintTrackingWorker does. The check and the start of
 * the delegate run in {@code DelayedRunnable} kind 18 on the background executor; the delegate's
 * result reaches {@link #d} through {@code RunnableTask} kind 5 over {@link #state}.
 */
public class ConstraintTrackingWorker extends ListenableWorker {
    /** The state shared with RunnableTask kind 5: lock, unmet flag and result future. */
    public final ConstraintTrackingState state = new ConstraintTrackingState();
    /** This worker's parameters, handed on to the delegate. */
    public final WorkerParameters a;
    /** The lock the unmet flag and the result are changed under. */
    public final Object b = state.mLock;
    /** Whether the constraints turned unmet while the delegate ran. */
    public volatile boolean c;
    /** The result of this run. */
    public final SettableFuture<ListenableWorker.Result> d = state.mFuture;
    /** The delegate worker, once created. */
    public ListenableWorker e;

    public ConstraintTrackingWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.a = workerParameters;
    }

    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        // Nothing blocks here: the caller gets d right away, and d completes when the background
        // work sets it.
        getBackgroundExecutor().execute(new DelayedRunnable(this, 18));
        return d;
    }

    /** The constraints are no longer met: the run ends with a retry once the delegate reports. */
    public void onConstraintsUnmet() {
        synchronized (b) {
            // The worker's own flag and the shared state are set inside the same lock, so a reader
            // holding the lock sees both or neither.
            c = true;
            state.mAreConstraintsUnmet = true;
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // e stays null until the delegate is created, so a stop that comes earlier stops nothing,
        // and a delegate that has already stopped is not stopped again.
        if (e != null && !e.isStopped()) {
            e.stop(getStopReason());
        }
    }
}
