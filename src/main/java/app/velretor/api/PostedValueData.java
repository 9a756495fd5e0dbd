/*
 * Coalesces posts from any thread into at most one pending main-thread delivery, using a sentinel
 * object rather than null so that null itself can be posted.
 */
package app.velretor.api;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * A MutableLiveData whose posted value is kept under the names that ActionRunnable kind 22 reads:
 * postValue() stores the value in f under the lock a and, when nothing was pending (f == k),
 * posts kind 22 to the main thread, which takes the pending value, resets f to k and hands it to
 * h(), i.e. setValue(). Several posts before the main thread runs deliver only the last value.
 */
public class PostedValueData<T> extends MutableLiveData<T> {
    /** Marks "no value pending". */
    public static final Object k = new Object();

    /** The lock guarding f. */
    public final Object a = new Object();

    /** The pending value, or k. */
    public volatile Object f = k;

    /**
     * Bound to the main looper at construction, so deliveries run on the main thread whatever
     * thread posts.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void postValue(T value) {
        boolean post;
        synchronized (a) {
            // Example: post A finds f == k, sets f to A and posts; post B before the runnable runs
            // finds f == A, only replaces it, and B alone is delivered.
            post = f == k;
            f = value;
        }
        // Posted outside the lock, so the lock is never held while the handler queues.
        if (post) {
            mainHandler.post(new ActionRunnable(this, 22));
        }
    }

    /** Sets the taken pending value on the main thread. */
    @SuppressWarnings("unchecked")
    public void h(Object value) {
        // Unchecked cast: the value came in through postValue(T), so it is a T.
        setValue((T) value);
    }
}
