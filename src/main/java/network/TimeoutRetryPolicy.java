/*
 * Adds nothing to RetryPolicy: the constructor passes the initial timeout, in milliseconds,
 * straight to it.
 */
package network;

import retry.RetryPolicy;

/**
 * The retry policy the API calls give their requests: an initial socket timeout (99999 ms for the
 * app's slow endpoints) that grows after each failed attempt, as RetryPolicy does.
 */
public class TimeoutRetryPolicy extends RetryPolicy {
    public TimeoutRetryPolicy(int initialTimeoutMs) {
        super(initialTimeoutMs);
    }
}
