package net;

import network.ErrorEvent;

/**
 * The server answered with an error status (5xx, or 4xx for the ClientError subclass).
 */
public class ServerError extends ErrorEvent {
    public ServerError(NetworkResponse response) {
        super(response);
    }
}
