/*
 * Base request whose only added behaviour is to fix the headers for a URL-encoded form body with
 * caching turned off. Method, URL, body, listeners and retry count all pass straight through to
 * BaseRequest.
 */
package app.velretor.api;

import java.util.HashMap;
import network.ErrorListener;
import network.ResourceFactory;
import requests.BaseRequest;

public final class FormPostRequest extends BaseRequest {
    @Override
    public final HashMap getHeaders() {
        HashMap headers = new HashMap();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Cache-Control", "no-cache");
        return headers;
    }

    public FormPostRequest(int method, String url, String body, ResourceFactory listener, ErrorListener errorListener, int maxRetries) {
        super(method, url, body, listener, errorListener, maxRetries);
    }
}
