/*
 * Sends one GET for a page of search results whose headers come from SearchUtils.buildHeaders on
 * the stored context, so the user's token goes along; the pagination flag is only stored here for
 * whoever reads the request.
 */
package app.velretor.api;

import android.content.Context;

import app.velretor.util.SearchUtils;
import network.ErrorListener;
import network.ResourceFactory;
import requests.BaseRequest;

import java.util.HashMap;

/**
 * GETs a page of search results (a JSON object with "meta" and "results"). It carries the user's
 * token, so that a logged-in user's watchlist and hidden homes are taken into account.
 * pagination tells a follow-up page from the first one.
 */
public final class SearchResultsRequest extends BaseRequest {
    public final Context context;
    public final boolean pagination;

    public SearchResultsRequest(String url, ResourceFactory listener, ErrorListener errorListener, boolean pagination, Context context) {
        super(0, url, null, listener, errorListener, 1);
        this.pagination = pagination;
        this.context = context;
    }

    @Override
    public final HashMap getHeaders() {
        // The headers are built anew from the context each time they are asked for rather than
        // cached, so a token changed after construction is still used.
        return SearchUtils.buildHeaders(context);
    }
}
