package app.coroutines;

/**
 * A suspended caller waiting for a result, which can be resumed with the result or cancelled.
 */
public interface CancellableContinuation<T> {
    /** Resumes the caller with the result (a value or a failure). */
    void resumeWith(Object result);

    /** Cancels the wait; returns whether it was still waiting. */
    boolean cancel(Throwable cause);
}
