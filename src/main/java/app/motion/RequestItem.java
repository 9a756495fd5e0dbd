/*
 * Single mutable slot holding a waiting caller's continuation; it may be replaced or cleared after
 * construction.
 */
package app.motion;

import app.coroutines.CancellableContinuation;

/**
 * A caller waiting in a request batch: the continuation to resume or cancel.
 */
public final class RequestItem {
    public CancellableContinuation<?> continuation;

    public RequestItem(CancellableContinuation<?> continuation) {
        this.continuation = continuation;
    }
}
