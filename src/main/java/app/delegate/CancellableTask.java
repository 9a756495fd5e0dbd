/*
 * A single-method interface, so a lambda can serve as the task.
 */
package app.delegate;

/**
 * Something a cancel button stops, such as a device-login dialog waiting for its code to be
 * confirmed: cancel ends the wait and closes it.
 */
public interface CancellableTask {
    void cancel();
}
