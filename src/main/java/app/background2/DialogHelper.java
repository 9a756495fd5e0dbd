/*
 * Declares two callbacks; for a finished future, one of them receives the outcome.
 */
package app.background2;

/** Told the outcome of a future (Guava's FutureCallback): its value, or why it failed. */
public interface DialogHelper {
    void onSuccess(Object result);

    void onFailure(Throwable t);
}
