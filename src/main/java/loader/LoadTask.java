/*
 * Holds the state of one background load that several threads share, and the owner that is told
 * through dispatchOnCancelled or dispatchOnLoadComplete.
 */
package loader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One background load of an async loader (androidx.loader's AsyncTaskLoader.LoadTask): whether
 * it was cancelled, the loader it delivers to, and its status (1 pending, 2 running, 3 finished).
 */
public final class LoadTask {
    /** The loader a finished load is delivered to. */
    public interface Owner {
        void dispatchOnCancelled(LoadTask task, Object data);

        void dispatchOnLoadComplete(LoadTask task, Object data);
    }

    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final Owner loader;
    /**
     * This field is volatile, so a status written on one thread is seen by other threads without
     * locking.
     */
    public volatile int status = 1;

    public LoadTask(Owner loader) {
        this.loader = loader;
    }
}
