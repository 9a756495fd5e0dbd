/*
 * Builds a POST-style request whose body is a JSON object and whose headers come from
 * SearchUtils.buildBasicHeaders. The constructor picks both the endpoint and the mode: the
 * ActivityResultHandler/ShakeResetHandler one targets the Facebook auth path with mode 0, and the
 * RequestCallbacks one targets the agent-clicks path with mode 1. Both modes return the same
 * content type, headers and body, so the mode only records which constructor ran.
 */
package app.velretor.api;

import android.content.Context;
import app.compose.host.RequestCallbacks;
import app.velretor.util.SearchUtils;
import java.util.HashMap;
import org.json.JSONObject;
import requests.BaseRequest;

public final class FacebookAuthRequest extends BaseRequest {
    public final Context context;
    public final JSONObject payload;
    public final int mode;

    public FacebookAuthRequest(ActivityResultHandler listener, ShakeResetHandler errorListener, JSONObject requestBody, Context context) {
        super(1, "https://api.homes.example/api/v2/auth/facebook", null, listener, errorListener, 1);
        this.mode = 0;
        this.payload = requestBody;
        this.context = context;
    }

    @Override
    public final String getBodyContentType() {
        switch (this.mode) {
            case 0:
                 {
                    return "application/json; charset=utf-8";
                }
            default:
                 {
                    return "application/json; charset=utf-8";
                }
        }
    }

    @Override
    public final HashMap getHeaders() {
        switch (this.mode) {
            case 0:
                 {
                    return SearchUtils.buildBasicHeaders(this.context);
                }
            default:
                 {
                    return SearchUtils.buildBasicHeaders(this.context);
                }
        }
    }

    @Override
    public final byte[] getBody() {
        switch (this.mode) {
            case 0:
                 {
                    JSONObject jsonObject = this.payload;
                    jsonObject.toString();
                    // The payload is serialised each time the body is requested, so edits to the
                    // JSONObject after construction are sent. getBytes() uses the platform default
                    // charset, which is UTF-8 on Android and matches the declared content type.
                    return jsonObject.toString().getBytes();
                }
            default:
                 {
                    JSONObject jsonObject2 = this.payload;
                    jsonObject2.toString();
                    return jsonObject2.toString().getBytes();
                }
        }
    }

    /**
     * Same body and header handling as the first constructor, but a different endpoint and mode 1.
     */
    public FacebookAuthRequest(RequestCallbacks listener, RequestCallbacks errorListener, JSONObject requestBody, Context context) {
        super(1, "https://api.homes.example/api/v2/info/agentclicks", null, listener, errorListener, 1);
        this.mode = 1;
        this.payload = requestBody;
        this.context = context;
    }
}
