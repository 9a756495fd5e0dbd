/*
 * Turns a raw network body into a String result, using the charset named in the response headers.
 * It attaches a cache entry built from the same response, so the dispatcher can store it.
 */
package requests;

import com.android.volley.toolbox.HttpHeaderParser;

import http.CacheEntry;
import net.NetworkResponse;
import network.ErrorListener;
import network.Request;
import network.ResourceFactory;
import response.RequestResult;

import java.io.UnsupportedEncodingException;

/**
 * A request whose response is text: the listener gets the body as a String, decoded in the
 * charset the Content-Type names (ISO-8859-1 when it names none). A POST or PUT sends getParams
 * as a form.
 */
public class BaseFormRequest extends Request {

    public BaseFormRequest(int method, String url, ResourceFactory listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public RequestResult parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset falls back to the platform's default.
            text = new String(response.data);
        }
        // Decoding problems never reach the caller as errors; every return here is a success.
        return RequestResult.success(text, CacheEntry.fromResponse(response));
    }
}
