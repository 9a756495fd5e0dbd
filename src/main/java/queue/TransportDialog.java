/*
 * Holds the shared state of a Volley-style request queue and tells listeners as requests move
 * through it. All fields are public and are assigned from outside; nothing here creates them, so
 * each must be set before the methods below run. notifyQueued sends REQUEST_QUEUED. finish removes
 * the request from currentRequests, then calls every finished listener, then sends
 * REQUEST_FINISHED to the event listeners. Each listener list is locked while it is walked, so
 * code that changes a list under the same lock cannot do so mid-loop.
 */
package queue;

import cache.DiskCache;
import com.android.volley.RequestQueue;
import delivery.ResultPoster;
import network.BasicNetwork;
import network.Request;
import request.CacheDispatcher;
import request.NetworkDispatcher;

import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The request queue. The application wires it by hand (GlobalVariables.addToRequestQueue): the
 * requests in flight, the cache and network queues the dispatcher threads take from, the cache,
 * the network, the delivery, and the listeners told when a request is queued or finished.
 */
public class TransportDialog {

    /** Told when a request has finished, whether delivered, failed or canceled. */
    public interface RequestFinishedListener {
        void onRequestFinished(Request request);
    }

    /** Told of each step of a request; event is one of RequestQueue.RequestEvent's numbers. */
    public interface RequestEventListener {
        void onRequestEvent(Request request, int event);
    }

    public AtomicInteger sequenceGenerator;
    /** Every request added and not yet finished; lock the set itself to use it. */
    public Set<Request> currentRequests;
    public PriorityBlockingQueue<Request> cacheQueue;
    public PriorityBlockingQueue<Request> networkQueue;
    public List<RequestFinishedListener> finishedListeners;
    public List<RequestEventListener> eventListeners;
    public DiskCache cache;
    public BasicNetwork network;
    public NetworkDispatcher[] dispatchers;
    public ResultPoster delivery;
    public CacheDispatcher cacheDispatcher;

    /** Tells the event listeners that request has been queued. */
    public void notifyQueued(Request request) {
        sendRequestEvent(request, RequestQueue.RequestEvent.REQUEST_QUEUED);
    }

    /** Removes a finished request and tells the finished and event listeners. */
    public void finish(Request request) {
        // The set's own monitor guards it, and that lock is released before any listener runs.
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
        synchronized (finishedListeners) {
            // Finished listeners run on the thread that called finish, while this list's lock is
            // held.
            for (RequestFinishedListener listener : finishedListeners) {
                listener.onRequestFinished(request);
            }
        }
        // Event listeners hear of the finish only after every finished listener has returned.
        sendRequestEvent(request, RequestQueue.RequestEvent.REQUEST_FINISHED);
    }

    public void sendRequestEvent(Request request, int event) {
        // Listeners are called in list order; if one throws, the rest do not receive that event.
        synchronized (eventListeners) {
            for (RequestEventListener listener : eventListeners) {
                listener.onRequestEvent(request, event);
            }
        }
    }
}
