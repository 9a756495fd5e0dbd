/*
 * One method, no arguments, no result, so a lambda can implement it.
 */
package adapters;

/** An action waiting to run. */
public interface PendingAction {
    void invoke();
}
