/*
 * Builds its headers afresh from the context on every getHeaders call. The parse step decodes the
 * bytes with the charset the response declares, falling back to UTF-8, then picks the result type
 * from the first non-blank character. Decoding and JSON failures come back as error results
 * instead of thrown exceptions, and every success carries a cache entry made from the response.
 */
package app.api;

import android.content.Context;

import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import app.velretor.util.SearchUtils;
import http.CacheEntry;
import net.NetworkResponse;
import network.ErrorEvent;
import network.ErrorListener;
import network.ResourceFactory;
import requests.BaseRequest;
import response.RequestResult;

/**
 * A GET to the app's API with the full headers (app id and secret, the session's token). The
 * listener gets a JSONObject or JSONArray as the body holds, or the text itself when the body is
 * not JSON (an empty answer, say).
 */
public class ApiRequest extends BaseRequest {
    public final Context context;

    public ApiRequest(String url, ResourceFactory listener, ErrorListener errorListener, Context context) {
        super(0, url, null, listener, errorListener, 1);
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() {
        return SearchUtils.buildHeaders(context);
    }

    @Override
    public RequestResult parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            return RequestResult.error(new ErrorEvent(e));
        }
        // The result starts as the raw, untrimmed text. Only a body whose trimmed text begins with
        // { or [ is parsed: "ok" or an empty body is delivered as that string, while " [1,2]"
        // becomes a JSONArray.
        Object result = text;
        String trimmed = text.trim();
        try {
            if (trimmed.startsWith("{")) {
                result = new JSONObject(trimmed);
            } else if (trimmed.startsWith("[")) {
                result = new JSONArray(trimmed);
            }
        } catch (JSONException e) {
            // A body that looks like JSON but does not parse is an error, not text.
            return RequestResult.error(new ErrorEvent(e));
        }
        return RequestResult.success(result, CacheEntry.fromResponse(response));
    }
}
