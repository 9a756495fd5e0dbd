/*
 * ErrorEvent subclass that only passes the response on to its parent.
 */
package net;

import network.ErrorEvent;

/**
 * The server answered 401 or 403.
 */
public class AuthFailureError extends ErrorEvent {
    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
