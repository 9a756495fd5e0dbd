/*
 * Declares the single call an HTTP stack implements, so request code can send through any
 * implementation.
 */
package tracking;

import com.android.volley.toolbox.HttpResponse;

import network.Request;

import java.io.IOException;
import java.util.Map;

/**
 * Performs one HTTP request (Volley's BaseHttpStack): the request with the extra headers, giving
 * the status, headers and body stream of the answer.
 */
public interface AnalyticsTracker {
    HttpResponse execute(Request request, Map<String, String> additionalHeaders) throws IOException;
}
