/*
 * Sends a GET of the logged-in user's saved homes to a fixed endpoint and picks the header set on
 * each call from variant, so one request class serves both the token-bearing headers and the basic
 * ones.
 */
package app.velretor.api;

import android.content.Context;

import app.velretor.util.SearchUtils;
import network.ErrorListener;
import network.ResourceFactory;
import requests.BaseRequest;

import java.util.HashMap;

/**
 * GETs the logged-in user's saved homes (the watchlist, as WatchlistRequest reads it: a JSON array
 * of objects with an "id") right after login; MainCallbacks keeps their ids. Variant 0 sends the full headers with the user's token, any other
 * variant the basic app headers.
 */
public final class UserDataRequest extends BaseRequest {
    public final Context context;
    public final int variant;

    public UserDataRequest(ResourceFactory listener, ErrorListener errorListener, Context context, int variant) {
        super(0, "https://api.homes.example/api/v2/user/watchlist", null, listener, errorListener, 0);
        this.context = context;
        this.variant = variant;
    }

    @Override
    public final HashMap getHeaders() {
        // Only variant 0 gets the headers with the token; 1, -1 or any other value falls to the
        // basic app headers.
        return variant == 0 ? SearchUtils.buildHeaders(context) : SearchUtils.buildBasicHeaders(context);
    }
}
