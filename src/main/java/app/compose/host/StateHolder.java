/*
 * Process-wide atomic reference that holds the current state, starting at States.IDLE.
 */
package app.compose.host;

import java.util.concurrent.atomic.AtomicReference;

public abstract class StateHolder {
    public static final AtomicReference stateRef = new AtomicReference(States.IDLE);
}
