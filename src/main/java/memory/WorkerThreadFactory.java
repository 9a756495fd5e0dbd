/*
 * Each runnable is wrapped so that it first lowers its own thread's priority to background and
 * then runs. The priority call must sit inside run because it applies to the calling thread. Every
 * thread gets the same name.
 */
package memory;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the background thread that cleans up collected active resources.
 */
public final class WorkerThreadFactory implements ThreadFactory {
    public final int kind;

    public WorkerThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }
        }, "glide-active-resources");
    }
}
