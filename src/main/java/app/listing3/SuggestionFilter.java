/*
 * Turns typed text into an address-suggestion request. performFiltering, run by the Filter
 * framework off the UI thread, only normalises the text and stores it in the to field.
 * publishResults, run afterwards on the UI thread, reads that field and either queues a
 * location-suggestion HTTP request for at most five matches or, for empty text, invalidates the
 * adapter. The response goes to a ListenerStub of kind 3 wrapped in a DynamicDelegate of kind 17.
 */
package app.listing3;

import android.content.Context;
import android.widget.Filter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import model.GlobalVariables;

import app.velretor.api.WatchlistRequest2;
import app.auth.ListenerStub;
import app.delegate.DynamicDelegate;
import app.images.ImageLoader;
import network.Request;
import retry.RetryPolicy;
import text.StringUtils;
import app.util2.AppUtils;

public final class SuggestionFilter extends Filter {

    public final SuggestionAdapter adapter;

    public final Object mLock = new Object();
    /**
     * Normalised query from the latest performFiltering; an empty string means there is no query.
     */
    public String to;

    public SuggestionFilter(SuggestionAdapter adpt) {
        this.adapter = adpt;
        this.to = "";
    }

    @Override
    public FilterResults performFiltering(CharSequence text) {

        FilterResults results = new FilterResults();

        // Null or empty input clears the query and yields an empty result list with count 0.
        if (text == null || text.length() == 0) {
            to = "";
            synchronized (mLock) {
                results.values = new ArrayList<String>();
                results.count = 0;
            }
        } else {
            // Text is trimmed and lower-cased, so "  Main St " becomes "main st".
            String filterString = text.toString().trim().toLowerCase();

            this.to = filterString;
        }

        // For non-empty input the results carry no values; suggestions are requested in
        // publishResults instead.
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        String filterString;
        String urlString;

        if (!this.to.equals("")) {
            filterString = this.to;

            SuggestionAdapter suggestionAdapter = this.adapter;
            Context context = (Context) suggestionAdapter.context;
            ListenerStub listener = new ListenerStub(this, 3);
            String query = filterString.trim();

            try {
                // The query is URL-encoded as UTF-8, so "main st" becomes "main+st"; if encoding
                // fails the raw query is used.
                urlString = URLEncoder.encode(query, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                urlString = query;
            }

            // The encoded text sits between the q= and &limit=5 parameters of the suggestions
            // endpoint's query string.
            urlString = ImageLoader.concat("q=", urlString, "&limit=5");
            String url = StringUtils.concat("https://api.homefinder.example/api/v2/location/bbrsuggestions?", urlString);
            DynamicDelegate delegate = new DynamicDelegate(listener, 17);
            AppUtils errorListener = new AppUtils(12);

            Request request = new WatchlistRequest2(url, delegate, errorListener, context, 6);
            // A retry policy built with 99999 is set before the request is queued, as for the
            // favorite request in ActionClickListener2.
            request.retryPolicy = new RetryPolicy(99999);
            GlobalVariables.getInstance().addToRequestQueue(request);
        } else {
            // With no query, no request is made and the adapter is told its data is invalid.
            this.adapter.notifyDataSetInvalidated();
        }

    }
}
