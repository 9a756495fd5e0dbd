/*
 * Runs requests from a shared blocking queue on its own background thread, one at a time. For each
 * request it checks for cancellation, performs it through BasicNetwork and parses the reply. It
 * writes the cache entry to DiskCache when allowed, then hands the result or the error to
 * ResultPoster. The queue, cache and poster are passed in and may be shared with other threads.
 */
package request;

import android.os.Process;

import cache.DiskCache;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import delivery.ResultPoster;
import net.NetworkResponse;
import network.BasicNetwork;
import network.ErrorEvent;
import network.Request;
import response.RequestResult;

import java.util.concurrent.BlockingQueue;

/**
 * A thread that takes requests from the network queue, performs them, parses the answer, stores
 * it in the cache when the request and the headers allow, and posts the result or the error.
 * Setting quit and interrupting the thread stops it.
 */
public class NetworkDispatcher extends Thread {
    /**
     * Volatile because another thread sets it before interrupting this one, and run reads it only
     * after take is interrupted.
     */
    public volatile boolean quit;

    private final BlockingQueue<Request> queue;
    private final BasicNetwork network;
    private final DiskCache cache;
    private final ResultPoster delivery;

    public NetworkDispatcher(BlockingQueue<Request> queue, BasicNetwork network, DiskCache cache, ResultPoster delivery) {
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            Request request;
            try {
                // Blocks until a request arrives; the loop ends only through the quit path below.
                request = queue.take();
            } catch (InterruptedException e) {
                if (quit) {
                    // Restores the interrupt status that catching InterruptedException cleared,
                    // then leaves run.
                    Thread.currentThread().interrupt();
                    return;
                }
                VolleyLog.e("NetworkDispatcher interrupted without quit; going on");
                // An interrupt without quit set is logged and ignored, so the thread keeps serving
                // the queue.
                continue;
            }
            process(request);
        }
    }

    private void process(Request request) {
        // Paired with the FINISHED event in finally, so every started dispatch reports an end,
        // even after a cancel, a 304 or an exception.
        request.sendEvent(RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_STARTED);
        try {
            request.addMarker("network-queue-take");
            // Checked before the network call, so a request cancelled while it waited in the queue
            // sends nothing.
            if (request.isCanceled()) {
                request.finish("network-discard-cancelled");
                request.notifyListenerResponseNotUsable();
                return;
            }
            NetworkResponse networkResponse = network.performRequest(request);
            request.addMarker("network-http-complete");
            // A 304 for a request whose cached copy was already delivered has nothing new to say.
            if (networkResponse.notModified && request.hasHadResponseDelivered()) {
                request.finish("not-modified");
                request.notifyListenerResponseNotUsable();
                return;
            }
            RequestResult response = request.parseNetworkResponse(networkResponse);
            request.addMarker("network-parse-complete");
            // The cache is written only when the request asks for it and parsing produced an
            // entry; an error result from parsing carries none.
            if (request.shouldCache && response.cacheEntry != null) {
                cache.put(request.getCacheKey(), response.cacheEntry);
                request.addMarker("network-cache-written");
            }
            request.markDelivered();
            delivery.postResponse(request, response, null);
            request.notifyListenerResponseReceived(response);
        } catch (ErrorEvent error) {
            delivery.postError(request, request.parseNetworkError(error));
            request.notifyListenerResponseNotUsable();
        } catch (Exception e) {
            // Any other failure, including a parser that throws, is wrapped in an ErrorEvent, so
            // the request still gets an error and the thread goes on.
            VolleyLog.e(e, "Unhandled exception %s", e.toString());
            delivery.postError(request, new ErrorEvent(e));
            request.notifyListenerResponseNotUsable();
        } finally {
            request.sendEvent(RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED);
        }
    }
}
