/*
 * A one-method callback; Request.deliverError calls it outside the request's lock.
 */
package network;

/**
 * Receives a request's error on the delivery thread.
 */
public interface ErrorListener {
    void onErrorResponse(ErrorEvent error);
}
