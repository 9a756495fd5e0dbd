/*
 * Handles a failed watchlist change by showing a generic error snackbar above the activity's
 * navigation bar, anchored to the stored view.
 */
package app.velretor.api;

import android.view.View;

import app.velretor.poi.PropertyView;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

/**
 * Error listener of the request that removes a home from the watchlist: tells the user with a
 * snackbar above the navigation bar that the watchlist could not be changed.
 */
public final class WatchlistRemoveErrorListener implements network.ErrorListener {
    public final PropertyView holder;
    public final MainActivity activity;
    public final View view;
    public final int kind;

    public WatchlistRemoveErrorListener(PropertyView holder, MainActivity activity, View view, int kind) {
        this.holder = holder;
        this.activity = activity;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(network.ErrorEvent error) {
        try {
            // Only activity and view are used here, and holder and kind are stored but never read.
            // Any exception raised while showing the snackbar is caught, so this callback does not
            // throw.
            activity.showSnackbarAboveNav(view, activity.getString(R.string.error_adding_to_watchlist_generic), 0, 2);
        } catch (Exception e) {
        }
    }
}
