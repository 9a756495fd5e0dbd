/*
 * Dispatches by posting the block to the handler's queue. The context argument is ignored, and a
 * refused post throws IllegalStateException instead of dropping the block.
 */
package handler;

import android.os.Handler;

import async.TaskDispatcher;

/** Runs coroutine work on the looper of a Handler (the main thread, for the main handler). */
public final class HandlerDispatcher implements TaskDispatcher {
    public final Handler handler;

    public HandlerDispatcher(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void dispatch(Object context, Runnable block) {
        // Handler.post returns false when its looper is quitting.
        if (!handler.post(block)) {
            throw new IllegalStateException("The task was rejected, the handler underlying the dispatcher '" + this + "' was closed");
        }
    }
}
