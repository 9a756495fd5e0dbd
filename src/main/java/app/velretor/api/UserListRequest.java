/*
 * Posts a JSON payload to one of three account endpoints, picked by constructor: registration with
 * mode 0, the ignore list with mode 1 and the watchlist with mode 2. The mode decides the header
 * builder: registration uses SearchUtils.buildBasicHeaders, and both list endpoints use
 * buildHeaders. Body and content type are the same JSON in every mode.
 */
package app.velretor.api;

import app.compose.host.RequestCallbacks;
import app.delegate.DynamicDelegate;
import app.search.filter.BankSettings;
import app.velretor.util.SearchUtils;
import com.velretor.velretor.MainActivity;
import java.util.HashMap;
import org.json.JSONObject;
import requests.BaseFormRequest;

public final class UserListRequest extends BaseFormRequest {
    public final MainActivity activity;
    public final JSONObject payload;
    public final int mode;

    public UserListRequest(BankSettings listener, network.ErrorListener errorListener, JSONObject payload, MainActivity activity) {
        super(1, "https://api.homes.example/api/v2/account/register", listener, errorListener);
        this.mode = 0;
        this.payload = payload;
        this.activity = activity;
    }

    @Override
    public final HashMap getHeaders() {
        switch (this.mode) {
            case 0:
                 {
                    // Any mode other than 0 and 1 falls to default, which behaves like mode 1. A
                    // constructor added with a new mode number would therefore get the list-style
                    // headers.
                    return SearchUtils.buildBasicHeaders(this.activity);
                }
            case 1:
                 {
                    return SearchUtils.buildHeaders(this.activity);
                }
            default:
                 {
                    return SearchUtils.buildHeaders(this.activity);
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
            case 1:
                 {
                    return this.payload.toString().getBytes();
                }
            default:
                 {
                    return this.payload.toString().getBytes();
                }
        }
    }

    @Override
    public final String getBodyContentType() {
        switch (this.mode) {
            case 0:
                 {
                    return "application/json; charset=utf-8";
                }
            case 1:
                 {
                    return "application/json; charset=utf-8";
                }
            default:
                 {
                    return "application/json; charset=utf-8";
                }
        }
    }

    /**
     * Ignore-list constructor, taking a ResponseDispatcher as listener and a RequestCallbacks as
     * error listener.
     */
    public UserListRequest(ResponseDispatcher listener, RequestCallbacks errorListener, JSONObject payload, MainActivity activity) {
        super(1, "https://api.homes.example/api/v2/user/ignorelist", listener, errorListener);
        this.mode = 1;
        this.payload = payload;
        this.activity = activity;
    }

    public UserListRequest(WatchlistCallback listener, WatchlistErrorListener errorListener, JSONObject payload, MainActivity activity) {
        super(1, "https://api.homes.example/api/v2/user/watchlist", listener, errorListener);
        this.mode = 2;
        this.payload = payload;
        this.activity = activity;
    }
}
