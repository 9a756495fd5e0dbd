/*
 * Request built on BaseRequest for several fixed and caller-given endpoints. Its headers depend on
 * a variant, and its response parsing depends on textResponse. Four constructors use method code 0
 * with a trailing 0. The removal constructor uses method code 3 with a trailing 1 and sets
 * textResponse. parseNetworkResponse defers to the superclass unless textResponse is true, in
 * which case it decodes the body as a string.
 */
package app.velretor.api;


import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import app.velretor.util.SearchUtils;
import app.map2.ModelHolder;
import app.pricefilter.ResponseHandler;
import base.BaseActivity;
import network.ErrorListener;
import network.ResourceFactory;
import requests.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import com.android.volley.toolbox.HttpHeaderParser;

import http.CacheEntry;
import net.NetworkResponse;
import response.RequestResult;

/**
 * Its getHeaders sends full headers for variants 0 to 2 and the app id and secret for 4 and 5.
 * Every other variant, including 6 and anything out of range, gets basic headers.
 */
public final class WatchlistRequest extends BaseRequest {
    public final MainActivity activity;
    public final int variant;
    /** True for the removal request, whose listener reads the answer as text. */
    public boolean textResponse;

    /**
     * Uses variant 2, so this watchlist fetch sends the full headers.
     */
    public WatchlistRequest(ListingViews listingViews, ModelHolder modelHolder, MainActivity mainActivity) {
        super(0, "https://api.homeportal.example/api/v2/user/watchlist", null, listingViews, modelHolder, 0);
            this.variant = 2;
        this.activity = mainActivity;
    }

    public WatchlistRequest(ResponseHandler responseHandler, app.compose.host.ErrorListener errorListener, MainActivity mainActivity) {
        super(0, "https://api.homeportal.example/api/v2/article/frontpage", null, responseHandler, errorListener, 0);
            this.variant = 6;
        this.activity = mainActivity;
    }

    public WatchlistRequest(ResourceFactory resourceFactory, ErrorListener errorListener, MainActivity mainActivity, int i) {
        // Fixed blocked-estates URL with a caller-chosen variant. The header set follows the
        // switch in getHeaders.
        super(0, "https://api.homeportal.example/api/v2/user/ignorelist/getblockedestates", null, resourceFactory, errorListener, 0);
            this.variant = i;
        this.activity = mainActivity;
    }

    public WatchlistRequest(String str, ResourceFactory resourceFactory, ErrorListener errorListener, MainActivity mainActivity, int i) {
        // Caller-chosen URL and variant, with the same method code and trailing 0 as the fixed-URL
        // constructors.
        super(0, str, null, resourceFactory, errorListener, 0);
            this.variant = i;
        this.activity = mainActivity;
    }

    /**
     * Removes one listing from the user's watchlist: a DELETE of the given URL (the watchlist
     * endpoint with ?listingid=), sent with the full headers so the server knows the user. The
     * listener (WatchlistCallback) gets the answer as text.
     */
    public WatchlistRequest(String str, ResourceFactory resourceFactory, ErrorListener errorListener, MainActivity mainActivity) {
        super(3, str, null, resourceFactory, errorListener, 1);
        this.variant = 0;
        this.activity = mainActivity;
        // The other constructors leave this false, so only requests made here take the text branch
        // of parseNetworkResponse.
        this.textResponse = true;
    }

    @Override
    public RequestResult parseNetworkResponse(NetworkResponse response) {
        if (!textResponse) {
            return super.parseNetworkResponse(response);
        }
        String text;
        try {
            // The charset comes from the response headers. Volley's parseCharset falls back to
            // ISO-8859-1 when no charset is given.
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // A charset name the platform does not support falls back to decoding with the
            // platform default charset.
            text = new String(response.data);
        }
        // The decoded text becomes the successful result, with a cache entry built from the same
        // response.
        return RequestResult.success(text, CacheEntry.fromResponse(response));
    }

    @Override
    public final HashMap getHeaders() {
        // Worked example: the removal request has variant 0 and gets full headers, while the
        // frontpage request has 6 and gets basic ones through the default.
        switch (variant) {
            case 0:
                return SearchUtils.buildHeaders(activity);
            case 1:
                return SearchUtils.buildHeaders(activity);
            case 2:
                return SearchUtils.buildHeaders(activity);
            case 3:
                return SearchUtils.buildBasicHeaders(activity);
            case 4:
                HashMap hashMap = new HashMap();
                BaseActivity baseActivity = activity;
                hashMap.put("AppSecret", baseActivity.getResources().getString(R.string.authSecret));
                hashMap.put("AppId", baseActivity.getResources().getString(R.string.appId));
                return hashMap;
            case 5:
                HashMap hashMap2 = new HashMap();
                BaseActivity baseActivity2 = activity;
                hashMap2.put("AppSecret", baseActivity2.getResources().getString(R.string.authSecret));
                hashMap2.put("AppId", baseActivity2.getResources().getString(R.string.appId));
                return hashMap2;
            default:
                return SearchUtils.buildBasicHeaders(activity);
        }
    }
}
