/*
 * Click handler for a listing row's watch buttons: mode 0 removes the listing from the watchlist,
 * and any other mode adds it. Both paths first look for a stored login session. Without one, they
 * open a login panel and park the holder and listing id on the activity instead of calling the
 * API. With a session, they make the API call and swap the row's two button layouts at once,
 * without waiting for the request's outcome.
 */
package app.listing3;

import android.view.View;

import app.auth.LoginPanel;
import app.velretor.api.VelretorApi;
import app.cards.ListingItem;
import app.prefs.AppPreferences;

import com.velretor.velretor.MainActivity;

public final class ListingClickListener implements View.OnClickListener {
    /**
     * 0 means remove from the watchlist; every other value means add.
     */
    public final int mode;
    public final app.listing2.ListingAdapter controller;
    public final ListingHolder holder;
    /**
     * Captured when the listener is made; items.get(position) reads whatever sits at that index at
     * click time, so earlier removals change which listing it names.
     */
    public final int position;

    public ListingClickListener(int position, int mode, app.listing2.ListingAdapter controller, ListingHolder holder) {
        this.mode = mode;
        this.controller = controller;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                app.listing2.ListingAdapter controller = this.controller;
                MainActivity mainActivity = controller.activity;
                // Without a session, the login panel opens and the holder and listing id are saved
                // on the activity so the action can be finished after login.
                if (AppPreferences.getLoginSession(mainActivity) == null) {
                    // Not logged in: show the login panel and remember what to do afterwards
                    app.listing2.ListingAdapter adapter = this.controller;
                    MainActivity activity = adapter.activity;
                    activity.bottomSheetController = new LoginPanel(1, null, activity);
                    adapter.activity.pendingWatchButtons = this.holder;
                    // Only one pending listing is kept, so a second click before login replaces
                    // the first.
                    adapter.activity.pendingWatchListingId = ((ListingItem) adapter.items.get(this.position)).id;
                } else {
                    app.listing2.ListingAdapter adapter = this.controller;
                    VelretorApi.removeWatchlistItem(adapter.activity, null, (int) ((long) ((ListingItem) adapter.items.get(this.position)).id), view, false);
                    // 0 is VISIBLE and 8 is GONE, so after removal the left layout shows and the
                    // right one hides; the add branch below does the reverse.
                    this.holder.leftLayout.setVisibility(0);
                    this.holder.rightLayout.setVisibility(8);
                }
                return;
            }
            default: {
                app.listing2.ListingAdapter controller = this.controller;
                MainActivity mainActivity = controller.activity;
                if (AppPreferences.getLoginSession(mainActivity) == null) {
                    app.listing2.ListingAdapter adapter = this.controller;
                    MainActivity activity = adapter.activity;
                    activity.bottomSheetController = new LoginPanel(1, null, activity);
                    adapter.activity.pendingWatchButtons = this.holder;
                    adapter.activity.pendingWatchListingId = ((ListingItem) adapter.items.get(this.position)).id;
                } else {
                    app.listing2.ListingAdapter adapter = this.controller;
                    VelretorApi.addWatchlistItem(adapter.activity, null, (int) ((long) ((ListingItem) adapter.items.get(this.position)).id), view, true);
                    this.holder.leftLayout.setVisibility(8);
                    this.holder.rightLayout.setVisibility(0);
                    return;
                }
            }
        }
    }
}
