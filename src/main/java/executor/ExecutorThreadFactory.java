/*
 * Wraps each runnable in a RunnableTask that also holds this factory, so the task can read
 * preventNetworkOperations. Thread names are numbered per factory by an atomic counter, so
 * concurrent calls never share a number.
 */
package executor;

import app.background2.RunnableTask;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the threads of Glide's executors ("glide-<name>-thread-<n>"). Each thread runs its work
 * through RunnableTask kind 27, which forbids network access on the thread when
 * preventNetworkOperations is set and keeps a failing task from ending the thread.
 */
public final class ExecutorThreadFactory implements ThreadFactory {
    private final String name;
    public final boolean preventNetworkOperations;
    private final AtomicInteger threadNum = new AtomicInteger();

    public ExecutorThreadFactory(String name, boolean preventNetworkOperations) {
        this.name = name;
        this.preventNetworkOperations = preventNetworkOperations;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // getAndIncrement returns 0 first, so the names run glide-<name>-thread-0, -1 and so on.
        return new Thread(new RunnableTask(27, runnable, this), "glide-" + name + "-thread-" + threadNum.getAndIncrement());
    }
}
