/*
 * Holds one continuation and resumes it with Unit. resumeOn ignores its dispatcher argument and
 * resumes on whichever thread calls it.
 */
package async;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A suspended coroutine waiting for a delay to end. resumeOn resumes it right away on the calling
 * thread (undispatched) when the dispatcher that timed the delay fires.
 */
public final class DrawerState {
    public final Continuation<Unit> continuation;

    public DrawerState(Continuation<Unit> continuation) {
        this.continuation = continuation;
    }

    public void resumeOn(Object dispatcher) {
        // A continuation may be resumed only once, so this must be called once per delay.
        continuation.resumeWith(Unit.INSTANCE);
    }
}
