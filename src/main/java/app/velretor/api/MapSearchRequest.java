/*
 * GET request subclass that differs from BaseRequest only in its headers, picked by variant.
 */
package app.velretor.api;

import android.content.Context;

import app.velretor.util.SearchUtils;
import network.ErrorListener;
import network.ResourceFactory;
import requests.BaseRequest;

import java.util.HashMap;

/**
 * GETs the legacy map search (GetMapSearchHeavy), whose answer is a JSON array of pins. Variant 0
 * sends the full headers with the user's token, any other variant the basic app headers.
 */
public final class MapSearchRequest extends BaseRequest {
    public final Context context;
    public final int variant;

    public MapSearchRequest(String url, ResourceFactory listener, ErrorListener errorListener, Context context, int variant) {
        // Method 0 with a null body; the URL and listeners pass through unchanged.
        super(0, url, null, listener, errorListener, 0);
        this.context = context;
        this.variant = variant;
    }

    @Override
    public final HashMap getHeaders() {
        // Built on every call; variant 1 or -1 alike get the basic headers.
        return variant == 0 ? SearchUtils.buildHeaders(context) : SearchUtils.buildBasicHeaders(context);
    }
}
