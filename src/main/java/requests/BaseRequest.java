/*
 * Sends an optional JSON string as a UTF-8 body and parses the reply into org.json values. The
 * body and the expected shape are fixed at construction. parseNetworkResponse decodes with the
 * header charset, falling back to UTF-8, and then picks the JSON type. Parse and encoding failures
 * come back as an error RequestResult, not as an exception.
 */
package requests;

import com.android.volley.toolbox.HttpHeaderParser;

import http.CacheEntry;
import net.NetworkResponse;
import network.ErrorEvent;
import network.ErrorListener;
import network.Request;
import network.ResourceFactory;
import response.RequestResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * A request with an optional JSON text body whose response is JSON: responseType 1 expects a
 * JSONObject, any other value a JSONArray; an answer that is an array (the places of the points
 * of interest, which the object requests also ask) is parsed as one. The listener gets the parsed
 * value.
 */
public class BaseRequest extends Request {
    private final String requestBody;
    private final int responseType;

    public BaseRequest(int method, String url, String requestBody, ResourceFactory listener, ErrorListener errorListener,
            int responseType) {
        super(method, url, listener, errorListener);
        this.requestBody = requestBody;
        this.responseType = responseType;
    }

    @Override
    public RequestResult parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // For example, with responseType 1 a reply "{...}" gives a JSONObject and "[...]" a
            // JSONArray; with responseType 0 a reply "{...}" goes to the JSONArray constructor,
            // which throws JSONException, and the error result below is returned.
            Object result = responseType == 1 && !json.trim().startsWith("[") ? new JSONObject(json) : new JSONArray(json);
            return RequestResult.success(result, CacheEntry.fromResponse(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return RequestResult.error(new ErrorEvent(e));
        }
    }


    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    /** The body text in UTF-8, or null without one. */
    @Override
    public byte[] getBody() {
        // Returning null tells the caller there is no body to send.
        return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
    }
}
