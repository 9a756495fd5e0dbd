/*
 * queue.remove() blocks until the garbage collector enqueues a reference, and
 * owner.cleanupReference then handles it. The queue is read from owner.state, so that field must
 * be the ReferenceQueue the ResourceReferences were registered with.
 */
package memory;

import android.os.Process;

import java.lang.ref.ReferenceQueue;

/**
 * Runs on the active-resource cache's worker thread: waits for collected resource references and
 * hands each to the cache (an app.listing4.FilterRow of kind 10) for clean-up, until interrupted.
 */
public final class CleanupTask implements Runnable {
    public final app.listing4.FilterRow owner;
    public final int kind;

    public CleanupTask(app.listing4.FilterRow owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        ReferenceQueue<?> queue = (ReferenceQueue<?>) owner.state;
        while (!Thread.currentThread().isInterrupted()) {
            try {
                ResourceReference ref = (ResourceReference) queue.remove();
                owner.cleanupReference(ref);
            } catch (InterruptedException e) {
                // Restoring the interrupt flag makes the while test fail, which ends the loop and
                // the thread.
                Thread.currentThread().interrupt();
            }
        }
    }
}
