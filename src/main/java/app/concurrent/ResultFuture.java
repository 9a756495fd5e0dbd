/*
 * A one-shot future. set, setException and cancel all go through the synchronized settle, and only
 * the first call stores its outcome in value. Readers check the volatile value without locking and
 * take the monitor only when they must wait, so a completed future is read cheaply. Both get
 * methods unwrap the outcome through report: a plain result is returned, a Failure is rethrown
 * inside ExecutionException, and a Cancellation becomes CancellationException.
 */
package app.concurrent;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future completed by hand: the producer sets a result or an exception once, and later
 * attempts are ignored. Used for work operations, foreground requests, progress updates and tasks
 * run on the app's thread pools.
 *
 * <p>{@link #value} holds the outcome: null while pending, then the result, a {@link Failure}
 * or a {@link Cancellation}. Threads blocked in {@code get} are woken when it is set.
 */
public class ResultFuture implements Future<Object> {

    // Stands for a null result, so that null can keep meaning "not done yet".
    private static final Object NULL = new Object();

    /** The outcome; callers read it to see whether the future was cancelled. */
    public volatile Object value;

    public ResultFuture() {
    }

    /** Completes with the result; returns false if the future was already done. */
    public boolean set(Object result) {
        // A null result is stored as NULL, so a future completed with null still counts as done.
        // report maps NULL back to null.
        return settle(result == null ? NULL : result);
    }

    /** Completes with the exception; returns false if the future was already done. */
    public boolean setException(Throwable throwable) {
        if (throwable == null) {
            // This check runs before settle, so a null throwable never completes the future.
            throw new NullPointerException("throwable");
        }
        return settle(new Failure(throwable));
    }

    /** Same as {@link #set}. */
    public boolean complete(Object result) {
        return set(result);
    }

    /** Same as {@link #setException}. */
    public boolean fail(Throwable throwable) {
        return setException(throwable);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Only a Cancellation is stored; no running task is interrupted here, and the flag is kept
        // in wasInterrupted. A second cancel, or a cancel after completion, returns false.
        return settle(new Cancellation(mayInterruptIfRunning));
    }

    @Override
    public boolean isCancelled() {
        return value instanceof Cancellation;
    }

    @Override
    public boolean isDone() {
        // True for every outcome, cancellation included.
        return value != null;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        Object outcome = value;
        if (outcome == null) {
            synchronized (this) {
                // The loop re-reads value after each wakeup, so a spurious wakeup simply waits
                // again. The notifyAll in settle ends the loop.
                while ((outcome = value) == null) {
                    wait();
                }
            }
        }
        return report(outcome);
    }

    @Override
    public Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        Object outcome = value;
        if (outcome == null) {
            // The deadline is fixed before waiting, so an early wakeup never lengthens the total
            // wait. A timeout of 0 or less on a pending future throws at once.
            long deadline = System.nanoTime() + unit.toNanos(timeout);
            synchronized (this) {
                while ((outcome = value) == null) {
                    long remaining = deadline - System.nanoTime();
                    if (remaining <= 0L) {
                        throw new TimeoutException("Waited " + timeout + " " + unit.toString().toLowerCase());
                    }
                    // timedWait calls wait on this object, which requires the monitor held by the
                    // enclosing synchronized block.
                    TimeUnit.NANOSECONDS.timedWait(this, remaining);
                }
            }
        }
        return report(outcome);
    }

    // The first outcome wins; waiters are woken once it is stored.
    private synchronized boolean settle(Object outcome) {
        // The check runs under the lock, so two racing completions cannot both see null; the
        // second one gets false.
        if (value != null) {
            return false;
        }
        value = outcome;
        notifyAll();
        return true;
    }

    private static Object report(Object outcome) throws ExecutionException {
        if (outcome instanceof Cancellation) {
            throw new CancellationException("Task was cancelled.");
        }
        if (outcome instanceof Failure) {
            throw new ExecutionException(((Failure) outcome).exception);
        }
        return outcome == NULL ? null : outcome;
    }

    /** Outcome of a cancelled future. */
    public static final class Cancellation {
        public final boolean wasInterrupted;

        public Cancellation(boolean wasInterrupted) {
            this.wasInterrupted = wasInterrupted;
        }
    }

    /** Outcome of a future completed with an exception. */
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
