/*
 * Reads a future that must already be done, without letting an interrupt lose its result.
 */
package concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Helpers for futures (Guava's Futures). */
public final class FutureUtils {
    private FutureUtils() {
    }

    /**
     * The value of a future that is already done, waiting through interrupts; its failure is
     * thrown as ExecutionException. A future that is not done is an IllegalStateException.
     */
    public static <V> V getDone(Future<V> future) throws ExecutionException {
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        // An interrupt during get() is recorded and the call is retried. The finally block
        // restores the thread's interrupt flag on every exit, including when get() throws, so
        // callers still see the interrupt.
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
