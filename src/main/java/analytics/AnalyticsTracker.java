/*
 * Implements ErrorListener for several request kinds with a single switch on the kind chosen at
 * construction. onErrorResponse maps the kind to a readable request name and writes one warning
 * with the error attached. The static methods are independent of the listener: they write an int
 * to a separate SharedPreferences file, and trackFilterState only forwards to setOpenFilter.
 */
package analytics;

import android.content.Context;
import android.util.Log;

import network.ErrorEvent;
import network.ErrorListener;

/**
 * One of the first commit's merged classes, built by number (kind). Kinds 7, 8, 9, 11 and 12 are
 * the error listeners of VelretorApi's requests: they hold no screen, so a failure is logged and
 * the screen keeps what it shows. The static methods keep the background search's copy of the
 * expanded filter cell.
 */
public class AnalyticsTracker implements ErrorListener {
    private static final String TAG = "VelretorApi";

    /** The background search's preference file, beside the foreground PREFERENCE_FILE_SEARCH. */
    private static final String BACKGROUND_SEARCH_PREFS =
            "com.velretor.android.PREFERENCE_FILE_SEARCH_BACKGROUND";

    /** Which filter cell is open; restoring the background search re-expands it (0 = location). */
    private static final String EXPANDED_CELL = "ExpandedCell";

    private final int kind;

    public AnalyticsTracker(int kind) {
        this.kind = kind;
    }

    /**
     * Logs which request failed (by kind) with the error, including the server's status code
     * when there was an answer.
     */
    @Override
    public void onErrorResponse(ErrorEvent error) {
        String request;
        // Unknown kinds still log and name their number, so kind 10 logs "Request (kind 10)
        // failed".
        switch (kind) {
            case 7:
                request = "Search agent last-seen update";
                break;
            case 8:
                request = "Saving a favourite search";
                break;
            case 9:
                request = "Loading a favourite search's homes";
                break;
            case 11:
                request = "Map search";
                break;
            case 12:
                request = "Sending feedback";
                break;
            default:
                request = "Request (kind " + kind + ")";
                break;
        }
        // Both the error and its response may be null, and then the status part is empty. A 404
        // answer for kind 11 logs "Map search failed (HTTP 404)".
        String status = error != null && error.response != null
                ? " (HTTP " + error.response.statusCode + ")"
                : "";
        Log.w(TAG, request + " failed" + status, error);
    }

    /**
     * Stores cell (1 rooms, 2 size, 3 energy, 4 lot size, 5 listing time, 6 year, 7 floor, 0 none)
     * as the expanded cell of the background search; the filter panels call it beside
     * SearchNavigator.setOpenFilter while the panel is collapsed.
     */
    public static void setOpenFilter(Context context, int cell) {
        // apply writes in the background and reports no failure; the new cell replaces any earlier
        // one.
        context.getSharedPreferences(BACKGROUND_SEARCH_PREFS, Context.MODE_PRIVATE)
                .edit()
                .putInt(EXPANDED_CELL, cell)
                .apply();
    }

    /** The same store as {@link #setOpenFilter(Context, int)}, beside SearchNavigator.setPanelState. */
    public static void trackFilterState(Context context, int cell) {
        setOpenFilter(context, cell);
    }
}
