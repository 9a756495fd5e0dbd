/*
 * Shows a generic watchlist error snackbar when a watchlist request fails. It uses the activity's
 * above-navigation snackbar when an activity is set, and otherwise the PropertyView's
 * SnackbarHelper on the view. Any exception while showing it is swallowed.
 */
package app.velretor.api;

import android.view.View;

import app.velretor.poi.PropertyView;
import app.search.filter.ClickDispatcher;
import app.ui.SnackbarHelper;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

public final class WatchlistErrorListener implements network.ErrorListener {
    public final View view;
    public final PropertyView helper;
    public final MainActivity activity;

    public WatchlistErrorListener(View view, PropertyView helper, MainActivity activity) {
        this.view = view;
        this.helper = helper;
        this.activity = activity;

        // Only this constructor installs a click listener on the view; the other one, which takes
        // the activity first, does not.
        view.setOnClickListener(new ClickDispatcher(this, 6));
    }

    @Override
    public void onErrorResponse(network.ErrorEvent error) {
        error.toString();
        try {
            MainActivity activity = this.activity;
            View view = this.view;
            if (activity != null) {
                String message = activity.getString(R.string.error_adding_to_watchlist_generic);
                activity.showSnackbarAboveNav(view, message, 0, 2);
            } else {
                // This branch needs helper to be non-null, since activity is null here.
                SnackbarHelper helper = this.helper.snackbarHelper;
                String string = view.getContext().getString(R.string.error_adding_to_watchlist_generic);
                helper.getClass();
                SnackbarHelper.show(view, string, 0);
            }
        } catch (Exception e) {
        }
    }

    public WatchlistErrorListener(MainActivity activity, View view, PropertyView helper) {
        this.activity = activity;
        this.view = view;
        this.helper = helper;
    }
}
