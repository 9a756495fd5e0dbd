/*
 * A one-method callback that Request.deliverResponse calls, outside its lock, with the parsed
 * result.
 */
package network;

/**
 * Receives a request's parsed response on the delivery thread: a JSONObject or JSONArray for
 * BaseRequest, a String for BaseFormRequest.
 */
public interface ResourceFactory {
    void onResponse(Object response);
}
