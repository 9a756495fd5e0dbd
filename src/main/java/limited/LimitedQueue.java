/*
 * Lock-free FIFO of Runnables: add appends from any thread, and nextTask removes the head or
 * returns null when the queue is empty. Several workers can therefore drain it without extra
 * locking; the dispatcher field is only stored here.
 */
package limited;

import dispatch.Dispatcher;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The queue of a dispatcher view with limited parallelism (kotlinx's LimitedDispatcher): tasks
 * wait here and its workers take them with nextTask; dispatcher runs the workers.
 */
public final class LimitedQueue {
    public final Dispatcher dispatcher;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public LimitedQueue(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void add(Runnable task) {
        queue.add(task);
    }

    /** The next waiting task, or null when none is left. */
    public Runnable nextTask() {
        return queue.poll();
    }
}
