/*
 * Plain holder whose public fields are shared between the worker and the task that completes its
 * run. The flag is volatile, so a write on one thread is seen by reads made outside mLock.
 */
package app.background2;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

/**
 * The state of a constraint-tracking worker run (WorkManager's ConstraintTrackingWorker keeps it
 * in private fields): the future that carries the run's result, whether the constraints failed
 * while the delegate worker ran, and the lock both are changed under. RunnableTask kind 5
 * completes the future once the delegate's future is known.
 */
public final class ConstraintTrackingState {
    public final Object mLock = new Object();
    public volatile boolean mAreConstraintsUnmet;
    public final SettableFuture<ListenableWorker.Result> mFuture = SettableFuture.create();
}
