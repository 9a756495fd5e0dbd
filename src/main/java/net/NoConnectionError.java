package net;

/**
 * No connection to the server could be made; cause is the I/O failure.
 */
public class NoConnectionError extends NetworkError {
    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
