/*
 * performRequest wraps our Request in a TransportRequest and lets the library perform it. The
 * answer is converted with NetworkResponse.from, and a thrown VolleyError with toErrorEvent, so
 * callers see only this package's response and error types.
 */
package network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import http.HttpStack;
import net.AuthFailureError;
import net.ClientError;
import net.NetworkError;
import net.NetworkResponse;
import net.NoConnectionError;
import net.ServerError;
import net.TimeoutError;

import java.util.Map;

/**
 * Performs a request over the HTTP stack: sends the cache validators of the entry being
 * revalidated, reads the body, retries timeouts and auth failures as the request's retry policy
 * allows, and turns error statuses into errors. The served Volley BasicNetwork does the work; the
 * request is handed to it through a transport-only Volley request.
 */
public class BasicNetwork {
    /**
     * Created once over the given stack and reused for every request.
     */
    private final com.android.volley.toolbox.BasicNetwork transport;

    public BasicNetwork(HttpStack httpStack) {
        this.transport = new com.android.volley.toolbox.BasicNetwork(httpStack);
    }

    public NetworkResponse performRequest(Request request) throws ErrorEvent {
        try {
            return NetworkResponse.from(transport.performRequest(new TransportRequest(request)));
        } catch (VolleyError error) {
            // Every VolleyError becomes an ErrorEvent. Unchecked exceptions pass through
            // unchanged.
            throw toErrorEvent(error);
        }
    }

    private static ErrorEvent toErrorEvent(VolleyError error) {
        // The error's response, if any, is converted first so that the status-based errors below
        // can carry it.
        NetworkResponse response = error.networkResponse == null ? null : NetworkResponse.from(error.networkResponse);
        // Subclasses before their superclasses: ClientError is a ServerError, NoConnectionError
        // a NetworkError.
        if (error instanceof com.android.volley.ClientError) {
            return new ClientError(response);
        }
        if (error instanceof com.android.volley.ServerError) {
            return new ServerError(response);
        }
        if (error instanceof com.android.volley.AuthFailureError) {
            return new AuthFailureError(response);
        }
        if (error instanceof com.android.volley.NoConnectionError) {
            // The cause is kept when present, otherwise the VolleyError itself, so the new error
            // always has a cause.
            return new NoConnectionError(error.getCause() != null ? error.getCause() : error);
        }
        if (error instanceof com.android.volley.NetworkError) {
            return response != null ? new NetworkError(response) : new NetworkError();
        }
        if (error instanceof com.android.volley.TimeoutError) {
            return new TimeoutError();
        }
        // Any other VolleyError becomes a plain ErrorEvent carrying the original's message and the
        // original as its cause.
        return new ErrorEvent(error.getMessage(), error);
    }

    /**
     * Shows one of our requests to the served Volley stack: method, URL, headers, body, timeout
     * and retry policy, the cache entry's validators, and the markers go back to our request. It
     * is never queued, parsed or delivered.
     */
    private static final class TransportRequest extends com.android.volley.Request<Void> {
        private final Request request;

        TransportRequest(Request request) {
            super(request.method, request.url, null);
            this.request = request;
            // The retry policy and cache entry are copied in, so the library retries and
            // revalidates as our request asks.
            setRetryPolicy(request.retryPolicy);
            if (request.cacheEntry != null) {
                // The entry is converted so the library can add its validator headers, for example
                // If-None-Match from an ETag.
                setCacheEntry(request.cacheEntry.toVolley());
            }
        }

        /**
         * This override, and the body and content-type overrides below it, read from our request
         * at call time, so the library always sees current values.
         */
        @Override
        public Map<String, String> getHeaders() {
            return request.getHeaders();
        }

        @Override
        public byte[] getBody() {
            return request.getBody();
        }

        @Override
        public String getBodyContentType() {
            return request.getBodyContentType();
        }

        /**
         * Markers the library logs, such as retry steps, are recorded on our request.
         */
        @Override
        public void addMarker(String tag) {
            request.addMarker(tag);
        }

        /**
         * performRequest does not call parseNetworkResponse or deliverResponse, so both of them
         * throw if they are ever reached.
         */
        @Override
        protected Response<Void> parseNetworkResponse(com.android.volley.NetworkResponse response) {
            throw new UnsupportedOperationException("transport only: network.Request parses its own response");
        }

        @Override
        protected void deliverResponse(Void response) {
            throw new UnsupportedOperationException("transport only: network.Request delivers its own response");
        }
    }
}
