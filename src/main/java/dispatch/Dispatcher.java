/*
 * One call: run the block wherever the given context directs it.
 */
package dispatch;

/** Runs blocks of work for a context, each on the thread or queue it stands for. */
public interface Dispatcher {
    void dispatch(Object context, Runnable block);
}
