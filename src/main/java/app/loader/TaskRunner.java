/*
 * Implementors run work by kind; the shared executor runs queued tasks one at a time, in
 * submission order.
 */
package app.loader;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Work that a broadcast hands to a background thread (TaggedReceiver's default kind). */
public interface TaskRunner {
    Executor executor = Executors.newSingleThreadExecutor();

    void run(int kind);
}
