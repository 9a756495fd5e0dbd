/*
 * ErrorEvent subclass with three constructors: no arguments, a response when one was read, or the
 * underlying cause.
 */
package net;

import network.ErrorEvent;

/**
 * The exchange with the server failed: no body could be read, or (NoConnectionError) no
 * connection was made.
 */
public class NetworkError extends ErrorEvent {
    public NetworkError() {
    }

    public NetworkError(NetworkResponse response) {
        super(response);
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
