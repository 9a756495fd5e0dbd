/*
 * An exception that carries either a server response or a message and cause, never both. Every
 * constructor that takes a cause leaves response null, and the no-argument one sets nothing at
 * all.
 */
package network;

import net.NetworkResponse;

/**
 * Base of the request errors. response is the server's answer when there was one (status code,
 * headers and body), otherwise null.
 */
public class ErrorEvent extends Exception {
    public final NetworkResponse response;

    public ErrorEvent() {
        this.response = null;
    }

    public ErrorEvent(NetworkResponse response) {
        this.response = response;
    }

    public ErrorEvent(Throwable cause) {
        super(cause);
        this.response = null;
    }

    public ErrorEvent(String message, Throwable cause) {
        super(message, cause);
        this.response = null;
    }
}
