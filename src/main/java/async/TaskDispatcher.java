/*
 * Interface only: each implementation decides where block runs, and context is passed along with
 * it.
 */
package async;

/** Runs blocks of coroutine work, each on the thread or queue it stands for. */
public interface TaskDispatcher {
    void dispatch(Object context, Runnable block);
}
