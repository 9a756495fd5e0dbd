/*
 * Pairs a work spec with the worker that runs it; both are fixed when the runner is built, while
 * the worker's result future is set later and can be read from other threads.
 */
package worker;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Runs one unit of background work (WorkManager's WorkerWrapper): the work's spec, the worker
 * that does it and the future of the worker's result once started.
 */
public class WorkerRunner {
    public static final String LOG_TAG = Logger.tagWithPrefix("WorkerWrapper");

    public final WorkSpec workSpec;
    public final ListenableWorker worker;
    /**
     * Volatile so that a future assigned on one thread is seen by threads reading it; it is null
     * until assigned, because the constructor leaves it unset.
     */
    public volatile ListenableFuture<ListenableWorker.Result> workerFuture;

    public WorkerRunner(WorkSpec workSpec, ListenableWorker worker) {
        this.workSpec = workSpec;
        this.worker = worker;
    }
}
