/*
 * Passes an exception that a coroutine left unhandled to the current thread's uncaught-exception
 * handler; the context argument is never read.
 */
package async;

import kotlin.coroutines.CoroutineContext;

/**
 * The last resort for an exception a coroutine task did not handle: it goes to the current
 * thread's uncaught-exception handler, as kotlinx.coroutines does when the context has no handler.
 */
public final class ErrorHandling {
    private ErrorHandling() {
    }

    public static void handleException(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        // When no handler was set on the thread itself, Thread.getUncaughtExceptionHandler returns
        // the thread's group instead.
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, exception);
        }
    }
}
