/*
 * Two delivery calls from worker threads to listeners: one for a response with an optional
 * follow-up runnable, and one for an error.
 */
package delivery;

import network.ErrorEvent;
import network.Request;
import response.RequestResult;

/**
 * Hands responses and errors from the dispatcher threads to the request's listeners, on the
 * thread the implementation chooses (the main thread in the app).
 */
public interface ResultPoster {
    /** Delivers response, then runs afterDelivery (may be null) on the same thread. */
    void postResponse(Request request, RequestResult response, Runnable afterDelivery);

    void postError(Request request, ErrorEvent error);
}
