/*
 * Executor that hands every command to its handler's queue; kind is stored but not read.
 */
package app.network;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs response deliveries on the thread of a handler, the main thread for the request queue
 * (Volley's ExecutorDelivery executor).
 */
public final class ResponseExecutor implements Executor {
    public final Handler handler;
    public final int kind;

    public ResponseExecutor(Handler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        // post queues the command, so it runs later even when execute is called on the handler's
        // own thread.
        handler.post(command);
    }
}
