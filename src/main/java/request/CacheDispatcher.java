/*
 * Runs the cache stage of a Volley-style pipeline on its own background-priority thread. run
 * initialises the cache, then takes requests from cacheQueue in a loop and hands each one to
 * process. process either delivers from the cache, sends the request to the network, or parks it
 * behind another request with the same cache key. WaitingRequests becomes the completion listener
 * of each request it sends, so the network side calls back into it to release or resend the parked
 * requests. The waiting map is shared between this thread and those callbacks, guarded by the
 * WaitingRequests monitor.
 */
package request;

import android.os.Process;

import cache.DiskCache;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import delivery.ResultPoster;
import http.CacheEntry;
import net.NetworkResponse;
import network.Request;
import response.RequestResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * A thread that answers requests from the cache. A fresh entry is delivered; an entry due for
 * refresh is delivered as intermediate and the request still goes to the network; a missing or
 * expired entry sends the request to the network queue, unless a request with the same cache key
 * is already there, in which case it waits for that one's response. Setting quit and
 * interrupting the thread stops it.
 */
public class CacheDispatcher extends Thread {
    /**
     * Volatile, so a quit set from another thread is seen here once the interrupt wakes take.
     */
    public volatile boolean quit;

    private final BlockingQueue<Request> cacheQueue;
    private final BlockingQueue<Request> networkQueue;
    private final DiskCache cache;
    private final ResultPoster delivery;
    private final WaitingRequests waitingRequests = new WaitingRequests();

    public CacheDispatcher(BlockingQueue<Request> cacheQueue, BlockingQueue<Request> networkQueue, DiskCache cache,
            ResultPoster delivery) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Initialised on this thread before the first take, so the cache's initialisation never
        // runs on the thread that starts the dispatcher.
        cache.initialize();
        while (true) {
            Request request;
            try {
                request = cacheQueue.take();
            } catch (InterruptedException e) {
                // An interrupt without quit is logged and ignored; only the two together end the
                // loop.
                if (quit) {
                    // Restores the interrupt flag, which catching the exception cleared, before
                    // leaving.
                    Thread.currentThread().interrupt();
                    return;
                }
                VolleyLog.e("CacheDispatcher interrupted without quit; going on");
                continue;
            }
            try {
                process(request);
            } catch (InterruptedException e) {
                // An interrupt while handing a request to the network queue ends the thread only
                // if quit is set; otherwise the loop takes the next request.
                if (quit) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private void process(Request request) throws InterruptedException {
        request.addMarker("cache-queue-take");
        // The finally block pairs this event with REQUEST_CACHE_LOOKUP_FINISHED on every path,
        // including early returns and exceptions.
        request.sendEvent(RequestQueue.RequestEvent.REQUEST_CACHE_LOOKUP_STARTED);
        try {
            if (request.isCanceled()) {
                // A canceled request finishes without touching the cache or the network.
                request.finish("cache-discard-canceled");
                return;
            }
            String cacheKey = request.getCacheKey();
            CacheEntry entry = cache.get(cacheKey);
            if (entry == null) {
                request.addMarker("cache-miss");
                sendToNetwork(request);
                return;
            }
            long now = System.currentTimeMillis();
            if (entry.isExpired(now)) {
                request.addMarker("cache-hit-expired");
                // The expired entry is still attached to request.cacheEntry before the request
                // goes to the network.
                request.cacheEntry = entry;
                sendToNetwork(request);
                return;
            }
            request.addMarker("cache-hit");
            // The cached body is parsed as if it were a network response with status 200, the
            // stored headers, and notModified set to false.
            RequestResult response = request.parseNetworkResponse(
                    new NetworkResponse(200, entry.data, false, entry.allResponseHeaders));
            request.addMarker("cache-hit-parsed");
            if (!response.isSuccess()) {
                request.addMarker("cache-parsing-failed");
                // A body that fails to parse is invalidated in the cache and detached from the
                // request, then fetched afresh.
                cache.invalidate(cacheKey, true);
                request.cacheEntry = null;
                sendToNetwork(request);
                return;
            }
            if (!entry.refreshNeeded(now)) {
                // A fresh entry is delivered as the final answer, with no follow-up runnable.
                delivery.postResponse(request, response, null);
                return;
            }
            // Served now, refreshed from the network once it has been delivered.
            request.addMarker("cache-hit-refresh-needed");
            request.cacheEntry = entry;
            response.intermediate = true;
            // If a request with this key is already in flight, this one gets only the intermediate
            // answer now and waits for that request's final answer. Otherwise it is put on the
            // network queue once the intermediate answer has been posted.
            if (waitingRequests.park(request)) {
                delivery.postResponse(request, response, null);
            } else {
                delivery.postResponse(request, response, () -> {
                    try {
                        networkQueue.put(request);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                });
            }
        } finally {
            request.sendEvent(RequestQueue.RequestEvent.REQUEST_CACHE_LOOKUP_FINISHED);
        }
    }

    private void sendToNetwork(Request request) throws InterruptedException {
        // park registers the first request for a key and tells the caller to send it; later
        // requests are held back.
        if (!waitingRequests.park(request)) {
            networkQueue.put(request);
        }
    }

    /**
     * Requests waiting on another request with the same cache key. The first one for a key goes
     * to the network; later ones wait, and are answered from its response when that can be cached
     * and is fresh, or else the next one goes to the network.
     */
    private final class WaitingRequests implements Request.NetworkRequestCompleteListener {
        // A key mapped to null is in flight with nobody waiting yet.
        private final Map<String, List<Request>> waiting = new HashMap<>();

        /** True when request was parked behind one in flight; false when it should be sent. */
        synchronized boolean park(Request request) {
            String cacheKey = request.getCacheKey();
            // Uses containsKey, because get would return null both for an absent key and for a key
            // in flight with no waiters.
            if (waiting.containsKey(cacheKey)) {
                List<Request> parked = waiting.get(cacheKey);
                if (parked == null) {
                    parked = new ArrayList<>();
                }
                request.addMarker("waiting-for-response");
                parked.add(request);
                // The put matters when the list was just created for a null entry; for an existing
                // list it simply stores the same list again.
                waiting.put(cacheKey, parked);
                VolleyLog.v("Request for cacheKey=%s is in flight, putting on hold.", cacheKey);
                return true;
            }
            waiting.put(cacheKey, null);
            // Only the request that is actually sent gets this listener, so each key in flight
            // produces one completion callback.
            request.setRequestCompleteListener(this);
            VolleyLog.v("new request, sending to network %s", cacheKey);
            return false;
        }

        @Override
        public void onResponseReceived(Request request, RequestResult response) {
            CacheEntry entry = response.cacheEntry;
            // Example: a response whose cache entry has already expired on arrival counts as
            // unusable. The waiters are not answered from it, and one of them is sent instead.
            if (entry == null || entry.isExpired(System.currentTimeMillis())) {
                onNoUsableResponseReceived(request);
                return;
            }
            List<Request> parked;
            synchronized (this) {
                // The lock is held only to take the list; removing the key also lets the next
                // request for it go straight to the network.
                parked = waiting.remove(request.getCacheKey());
            }
            if (parked != null) {
                if (VolleyLog.DEBUG) {
                    VolleyLog.d("Releasing %d waiting requests for cacheKey=%s.", parked.size(), request.getCacheKey());
                }
                for (Request waiter : parked) {
                    // Each waiter receives the same response object, posted outside the lock.
                    delivery.postResponse(waiter, response, null);
                }
            }
        }

        @Override
        public synchronized void onNoUsableResponseReceived(Request request) {
            String cacheKey = request.getCacheKey();
            List<Request> parked = waiting.remove(cacheKey);
            // With nobody waiting, the key is simply dropped and is no longer in flight.
            if (parked == null || parked.isEmpty()) {
                return;
            }
            if (VolleyLog.DEBUG) {
                VolleyLog.d("%d waiting requests for cacheKey=%s; resend to network", parked.size(), cacheKey);
            }
            // Example: with waiters [B, C], B is sent and becomes the in-flight request, while C
            // stays parked under the key.
            Request next = parked.remove(0);
            waiting.put(cacheKey, parked);
            next.setRequestCompleteListener(this);
            try {
                networkQueue.put(next);
            } catch (InterruptedException e) {
                // Failing to queue the next request stops this dispatcher: quit is set and the
                // dispatcher thread is interrupted, so run returns.
                VolleyLog.e("Couldn't add request to queue. %s", e.toString());
                Thread.currentThread().interrupt();
                quit = true;
                interrupt();
            }
        }
    }
}
