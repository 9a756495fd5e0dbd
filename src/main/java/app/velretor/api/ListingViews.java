/*
 * Turns the server's watchlist array into a list of ids and installs it as the local watchlist on
 * the activity's tabs controller, creating the watchlist state on first use.
 */
package app.velretor.api;

import com.velretor.velretor.MainActivity;

import network.ErrorListener;
import network.ResourceFactory;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import store.WatchlistState;

/**
 * Listener of the watchlist reload that follows adding or removing a home (GET api/v2/user/watchlist,
 * a JSON array of the watched listings): the ids the server returns replace the local watchlist,
 * so the marker icons and favourite buttons match the server again. errorListener is told when a
 * listing cannot be read.
 */
public final class ListingViews implements ResourceFactory {
    public final MainActivity activity;
    public final ErrorListener errorListener;

    public ListingViews(MainActivity activity, ErrorListener errorListener) {
        this.activity = activity;
        this.errorListener = errorListener;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a JSONArray; any other type throws ClassCastException.
        JSONArray listings = (JSONArray) response;
        ArrayList<Integer> ids = new ArrayList<>();
        try {
            for (int i = 0; i < listings.length(); i++) {
                int id = listings.getJSONObject(i).getInt("id");
                // Duplicates are dropped and first-seen order kept: ids 5, 7, 5 give [5, 7].
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        } catch (JSONException e) {
            // One entry without a readable numeric id discards the whole response; the local
            // watchlist stays as it was.
            if (errorListener != null) {
                errorListener.onErrorResponse(new network.ErrorEvent(e));
            }
            return;
        }
        // Without a tabs controller the ids are dropped.
        if (activity.tabsController == null) {
            return;
        }
        if (activity.tabsController.watchlistState == null) {
            // Created on first use, so the cast below never sees null.
            activity.tabsController.watchlistState = new WatchlistState();
        }
        ((WatchlistState) activity.tabsController.watchlistState).items = ids;
    }
}
