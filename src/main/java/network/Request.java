/*
 * Abstract base of the queued HTTP requests. A subclass supplies parseNetworkResponse and may
 * override the headers, params, priority and error parsing. The queue sets sequence and
 * requestQueue, the body comes from getBody, and results arrive through deliverResponse or
 * deliverError. One lock guards the listeners and the canceled, delivered and completion state;
 * every caller copies a listener under the lock and then calls it outside, so no callback runs
 * while the lock is held. cancel clears both result listeners, so a delivery racing with it finds
 * null and does nothing, and finish detaches the request from its queue and dumps the debug
 * markers.
 */
package network;

import android.os.SystemClock;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyLog;

import http.CacheEntry;
import net.NetworkResponse;
import queue.TransportDialog;
import response.RequestResult;
import retry.RetryPolicy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Base of every HTTP request the app queues: method and URL, headers and body, the retry policy,
 * the cache entry to revalidate, cancel and delivery state, and the debug markers. Requests are
 * ordered by priority, then by the sequence number the queue gives them.
 */
public abstract class Request implements Comparable<Request> {

    /**
     * Told by the network dispatcher whether a request got a response, so that requests waiting
     * on the same cache key can be answered or sent on.
     */
    public interface NetworkRequestCompleteListener {
        void onResponseReceived(Request request, RequestResult response);

        void onNoUsableResponseReceived(Request request);
    }

    /** A Volley method number: GET 0, POST 1, PUT 2, DELETE 3, HEAD 4, OPTIONS 5, TRACE 6, PATCH 7. */
    public final int method;
    /**
     * Also the cache key for GET requests; see getCacheKey.
     */
    public final String url;

    /** Guards errorListener, delivered, the cancel flag and the complete listener. */
    public final Object lock = new Object();
    /**
     * cancel sets it to null under lock, and deliverError reads it under the same lock.
     */
    public ErrorListener errorListener;
    /**
     * Private, so only the constructor and cancel change it; deliverResponse reads it under lock.
     */
    private ResourceFactory listener;
    /**
     * markDelivered writes it and hasHadResponseDelivered reads it, both under lock.
     */
    public boolean delivered;

    public boolean shouldCache = true;
    /** Given by the queue when the request is added; orders requests of equal priority. */
    public int sequence;
    /**
     * The queue that finish and sendEvent report to; while it is null, both skip the queue call.
     */
    public TransportDialog requestQueue;
    /**
     * Every request starts with the library's default timeout; setRetryPolicy replaces the policy,
     * and getTimeoutMs reads it on each attempt.
     */
    public RetryPolicy retryPolicy = new RetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS);
    /** The cached copy being revalidated, or null. */
    public CacheEntry cacheEntry;

    /**
     * Only cancel writes it, and isCanceled reads it under lock; toString goes through isCanceled.
     */
    private boolean canceled;
    /**
     * May stay null, in which case both notify methods do nothing.
     */
    private NetworkRequestCompleteListener completeListener;
    /**
     * Allocated only when Volley debug logging is on at construction; when null, addMarker and the
     * dump in finish do nothing. The list itself is the monitor for its entries.
     */
    private final List<String> markers = VolleyLog.DEBUG ? new ArrayList<>() : null;
    /**
     * The zero point for the marker offsets; markers taken at 1000 and 1250 ms read +0 ms and +250
     * ms.
     */
    private long firstMarkerTime;

    /**
     * Sets only the method, URL and listeners; sequence and requestQueue stay unset for the queue
     * to fill in.
     */
    protected Request(int method, String url, ResourceFactory listener, ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /**
     * The parsed body for deliverResponse, with the cache entry to store, or the parse error.
     */
    public abstract RequestResult parseNetworkResponse(NetworkResponse response);

    /** Hands a parsed result to the response listener; runs on the delivery thread. */
    public void deliverResponse(Object result) {
        ResourceFactory target;
        // Copied under the lock, so a concurrent cancel either comes first, and nothing is
        // delivered, or comes after the target was chosen.
        synchronized (lock) {
            target = listener;
        }
        if (target != null) {
            target.onResponse(result);
        }
    }

    /** Lets a request turn a network error into a more precise one; the default keeps it. */
    public ErrorEvent parseNetworkError(ErrorEvent error) {
        return error;
    }

    /** Hands an error to the error listener, unless the request was canceled meanwhile. */
    public void deliverError(ErrorEvent error) {
        ErrorListener listener;
        // Same copy-then-call pattern as deliverResponse; the listener runs outside the lock, so a
        // slow listener never blocks other threads that need it.
        synchronized (lock) {
            listener = errorListener;
        }
        if (listener != null) {
            listener.onErrorResponse(error);
        }
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** Form fields for a POST or PUT body; null sends no body. */
    protected Map<String, String> getParams() {
        return null;
    }

    /**
     * Used both for encoding the form fields and as the Content-Type charset, so the two always
     * agree.
     */
    protected String getParamsEncoding() {
        return "UTF-8";
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /** The getParams fields URL-encoded as key=value pairs joined by '&', or null without any. */
    public byte[] getBody() {
        // A null or empty map gives a null body, not an empty array.
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        String encoding = getParamsEncoding();
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> field : params.entrySet()) {
                // A null key or value fails here with the offending pair in the message, before
                // URLEncoder sees it.
                if (field.getKey() == null || field.getValue() == null) {
                    throw new IllegalArgumentException("getParams() has a null key or value: "
                            + field.getKey() + "=" + field.getValue());
                }
                // '&' goes only between pairs, so {a=1, b=x y} becomes a=1&b=x+y; the pair order
                // is the map's iteration order.
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(field.getKey(), encoding))
                        .append('=')
                        .append(URLEncoder.encode(field.getValue(), encoding));
            }
            return form.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            // Reached only when getParamsEncoding names an unknown charset; the checked exception
            // is rethrown unchecked.
            throw new RuntimeException("Encoding not supported: " + encoding, e);
        }
    }

    /**
     * NORMAL unless a subclass overrides it; compareTo reads it.
     */
    public com.android.volley.Request.Priority getPriority() {
        return com.android.volley.Request.Priority.NORMAL;
    }

    /** The socket timeout of the next attempt, as the retry policy has grown it. */
    public int getTimeoutMs() {
        return retryPolicy.getCurrentTimeout();
    }

    /**
     * Returns this so that calls can be chained.
     */
    public Request setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    /** The URL for GET requests; other methods prefix the method number, e.g. "1-https://…". */
    public String getCacheKey() {
        // GET and the deprecated GET-or-POST method both use the plain URL, so they share one
        // cache entry.
        if (method == com.android.volley.Request.Method.GET
                || method == com.android.volley.Request.Method.DEPRECATED_GET_OR_POST) {
            return url;
        }
        return method + "-" + url;
    }

    /** Marks the request canceled and drops its listeners, so nothing is delivered after this. */
    public void cancel() {
        // Clearing the listeners under the same lock the deliver methods read them with is what
        // stops later deliveries; completeListener is left set.
        synchronized (lock) {
            canceled = true;
            listener = null;
            errorListener = null;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    /**
     * Only ever set to true; nothing here clears it.
     */
    public void markDelivered() {
        synchronized (lock) {
            delivered = true;
        }
    }

    public boolean hasHadResponseDelivered() {
        synchronized (lock) {
            return delivered;
        }
    }

    public void setRequestCompleteListener(NetworkRequestCompleteListener listener) {
        synchronized (lock) {
            completeListener = listener;
        }
    }

    /**
     * Copies the listener under lock and calls it outside, as the deliver methods do; with no
     * listener set, nothing happens.
     */
    public void notifyListenerResponseReceived(RequestResult response) {
        NetworkRequestCompleteListener listener;
        synchronized (lock) {
            listener = completeListener;
        }
        if (listener != null) {
            listener.onResponseReceived(this, response);
        }
    }

    public void notifyListenerResponseNotUsable() {
        NetworkRequestCompleteListener listener;
        synchronized (lock) {
            listener = completeListener;
        }
        if (listener != null) {
            listener.onNoUsableResponseReceived(this);
        }
    }

    /** Passes a lifecycle event (one of RequestQueue.RequestEvent's numbers) to the queue. */
    public void sendEvent(int event) {
        // Events are dropped while the request has no queue.
        if (requestQueue != null) {
            requestQueue.sendRequestEvent(this, event);
        }
    }

    /** Records a debug marker; kept only while Volley's debug logging is on. */
    public void addMarker(String tag) {
        // Nothing is recorded when debug logging was off at construction.
        if (markers == null) {
            return;
        }
        // The time is read before locking, so waiting for the lock adds nothing to the offset.
        long now = SystemClock.elapsedRealtime();
        synchronized (markers) {
            // The first marker fixes the zero point for every later offset.
            if (markers.isEmpty()) {
                firstMarkerTime = now;
            }
            // Each entry reads like "(+250 ms) [12] tag": the offset since the first marker, the
            // id of the recording thread, then the tag.
            markers.add("(+" + (now - firstMarkerTime) + " ms) [" + Thread.currentThread().getId() + "] " + tag);
        }
    }

    /** Ends the request: removes it from its queue and, when debugging, logs its markers. */
    public void finish(String tag) {
        // The queue is told first; only then is the final marker added and the whole list logged.
        if (requestQueue != null) {
            requestQueue.finish(this);
        }
        if (markers != null) {
            // The finish tag becomes the last marker, so the dump ends with it.
            addMarker(tag);
            // Locked while iterating, so a marker added from another thread cannot throw
            // ConcurrentModificationException in the middle of the dump.
            synchronized (markers) {
                VolleyLog.d("%s", this);
                for (String marker : markers) {
                    VolleyLog.d("%s", marker);
                }
            }
        }
    }

    @Override
    public int compareTo(Request other) {
        // Priority ordinals run LOW 0, NORMAL 1, HIGH 2, IMMEDIATE 3. HIGH against NORMAL gives 1
        // - 2 = -1, so this request sorts first; at equal priority, sequence 3 against 5 gives -2.
        com.android.volley.Request.Priority left = getPriority();
        com.android.volley.Request.Priority right = other.getPriority();
        // Higher priority first; within a priority, the request added first goes first.
        return left == right ? sequence - other.sequence : right.ordinal() - left.ordinal();
    }

    @Override
    public String toString() {
        // A canceled request shows as "[X] u HIGH 4", any other as "[ ] u HIGH 4".
        return (isCanceled() ? "[X] " : "[ ] ") + url + " " + getPriority() + " " + sequence;
    }
}
