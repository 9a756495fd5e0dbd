/*
 * Asks the search service how many homes the current filters match and shows that number in two
 * labels. loadSearchResults builds the query from the activity and the visible map area and sends
 * it through the shared request queue. Only the answer to the newest request reaches onResponse.
 * refresh posts that load to the main thread instead of running it at once.
 */
package app.search.filter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.velretor.util.SearchUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.VisibleRegion;
import com.velretor.velretor.MainActivity;

import java.util.Locale;

import model.GlobalVariables;
import network.ErrorEvent;
import network.ErrorListener;
import network.ResourceFactory;
import network.TimeoutRetryPolicy;
import requests.BaseRequest;

import org.json.JSONObject;

/**
 * The result counts of the filter sheet: primary is the activity, secondary and tertiary the two
 * count labels. Each load asks the search (api/v2/search/results, first page) how many homes the
 * current filters find and writes the number into both labels; refresh() runs after each slider
 * is let go.
 */
public final class ResultCountHeader implements ResourceFactory, ErrorListener {
    private static final String RESULTS_URL = "https://api.homesearch.example/api/v2/search/results?";

    public Object primary;
    public Object secondary;
    public Object tertiary;
    /** The count of the last answer, -1 before the first. */
    public int count = -1;
    /**
     * Increased before each send and captured by that request's listener; it is the only state
     * shared between a request and its answer.
     */
    private int generation;

    /**
     * Loads the count for the filters as they are now, while the filter sheet shows its labels
     * (opening the sheet loads it).
     */
    public void loadSearchResults() {
        MainActivity activity = (MainActivity) primary;
        SearchFilters sheet = activity.dashboardController;
        // No request is sent while the sheet or its container is missing or not VISIBLE.
        if (sheet == null || sheet.filterContainer == null || sheet.filterContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        GoogleMap map = activity.googleMap;
        // The region is passed as null while the map is not ready.
        VisibleRegion region = map == null ? null : map.getProjection().getVisibleRegion();
        // Asks for page 1 only; the count is read from the answer's meta, not from its items.
        String query = SearchUtils.buildPagedSearchUrl(activity, region, false, 1);
        // The pre-increment gives the first request 1. With requests 3 and 4 in flight, the answer
        // to 3 meets generation 4 and is dropped, and only the answer to 4 is shown.
        final int requested = ++generation;
        BaseRequest request = new BaseRequest(0, RESULTS_URL + query, null, response -> {
            // Only the answer to the latest request is shown.
            if (requested == generation) {
                onResponse(response);
            }
        }, this, 1);
        request.setRetryPolicy(new TimeoutRetryPolicy(99999));
        GlobalVariables.getInstance().addToRequestQueue(request);
    }

    /**
     * Loads the count again after the filters changed, once the change is saved: the callers
     * (the free-text field among them) save after they ask.
     */
    public void refresh() {
        // Posting runs the load after the caller's current main-thread work, so a save made right
        // after refresh is already in place when the query is built.
        new Handler(Looper.getMainLooper()).post(this::loadSearchResults);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject meta = ((JSONObject) response).optJSONObject("meta");
        // An answer without meta leaves both the count and the labels unchanged.
        if (meta == null) {
            return;
        }
        // A missing totalCount reads as 0, and 0 is shown.
        count = meta.optInt("totalCount", 0);
        // The Danish locale groups digits with dots, so 12345 is shown as 12.345.
        String text = String.format(new Locale("da", "DK"), "%,d", count);
        setText(secondary, text);
        setText(tertiary, text);
    }

    /** A failed count leaves the labels as they were. */
    @Override
    public void onErrorResponse(ErrorEvent error) {
    }

    /**
     * A TextView gets the text, any other View only gets it as its content description, and a
     * non-View label is ignored.
     */
    private static void setText(Object label, String text) {
        if (label instanceof TextView) {
            ((TextView) label).setText(text);
        } else if (label instanceof View) {
            ((View) label).setContentDescription(text);
        }
    }
}
