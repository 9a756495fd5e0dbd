// Stand-in for the executors of Firebase's task code (TaskExecutors.DIRECT and the main-thread
// executor), which the copies of Firebase internals in the app name under this class.
package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Kind 0 runs a command at once on the calling thread; kind 1 posts it to the main thread.
 */
public final class TaskExecutor implements Executor {
    /** The direct executor. */
    public static final TaskExecutor INSTANCE = new TaskExecutor(0);

    public final int kind;
    private Handler mainHandler;

    public TaskExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        if (kind == 1) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(command);
        } else {
            command.run();
        }
    }
}
