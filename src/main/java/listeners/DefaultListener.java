/*
 * Adds nothing to RequestCallbacks: the constructor passes kind straight through, and every
 * behaviour is inherited.
 */
package listeners;

import app.compose.host.RequestCallbacks;

/**
 * Listener for requests whose answer the app does not use (hiding a home, clearing a penalty, …):
 * the response is dropped and an error is logged, as RequestCallbacks does. kind tells the
 * requests apart in the log.
 */
public final class DefaultListener extends RequestCallbacks {
    public DefaultListener(int kind) {
        super(kind);
    }
}
