package net;

import network.ErrorEvent;

/**
 * The connection or the read timed out on the last attempt the retry policy allowed.
 */
public class TimeoutError extends ErrorEvent {
    public TimeoutError() {
    }
}
