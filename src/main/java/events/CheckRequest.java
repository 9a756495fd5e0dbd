/*
 * Pairs the thing to check with the place to deliver the answer; it holds no logic, and the
 * checker calls callback.onResult with the outcome.
 */
package events;

/** A pending feature check: the feature (subject) and who gets the answer (callback). */
public class CheckRequest {
    /** Gets the answer of a check. */
    public interface Callback {
        void onResult(boolean enabled);
    }

    public final Object subject;
    public final Callback callback;

    public CheckRequest(Object subject, Callback callback) {
        this.subject = subject;
        this.callback = callback;
    }
}
