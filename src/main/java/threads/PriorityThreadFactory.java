/*
 * Creates named threads whose runnable is wrapped in a DispatchRunnable that holds this factory,
 * from which the wrapper takes the priority and the policy.
 */
package threads;

import android.os.StrictMode;

import java.util.concurrent.ThreadFactory;

import app.velretor.api.DispatchRunnable;

/**
 * Makes threads that run with the given process priority and, when set, strict-mode thread
 * policy (DispatchRunnable kind 17 applies both before the task runs).
 */
public class PriorityThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final int priority;
    public final StrictMode.ThreadPolicy policy;
    private int count;

    public PriorityThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy policy) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.policy = policy;
    }

    @Override
    public synchronized Thread newThread(Runnable runnable) {
        // synchronized stops two threads from getting the same count; with prefix "Io" the threads
        // are named "Io Thread #0", "Io Thread #1" and so on.
        return new Thread(new DispatchRunnable(17, this, runnable), namePrefix + " Thread #" + (count++));
    }
}
