/*
 * Serves two callers from one class. The first constructor, used for watchlist rows, records the
 * adapter, the row position and the listing id, takes the activity from the adapter, and feeds
 * onClick. The second always sets kind 1 and records the listing, the heart icon and the saved
 * flag for save and onRemoved. Fields of the other role keep their defaults, so save and onRemoved
 * need a holder from the second constructor, and onClick needs an id and a position from the
 * first.
 */
package app.listing3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.cards.ListingItem;
import app.velretor.api.VelretorApi;

import com.velretor.velretor.MainActivity;

/**
 * A watchlist action on one listing, in two roles:
 * <ul>
 * <li>kind 0: the click listener on the top row of a watchlist row in {@link ListingAdapter};
 * it opens the listing's details (by its id) in the end drawer, as the row header does;</li>
 * <li>the save toggle that {@code app.handlers.ActionClickListener} variant 5 works on: the
 * activity, the listing, its heart icon and whether the listing is saved.</li>
 * </ul>
 */
public final class ActionHolder implements View.OnClickListener {
    public final int kind;
    public ListingAdapter adapter;
    public int position;
    public int id;

    public MainActivity activity;
    public ListingItem listing;
    public ImageView icon;
    public boolean saved;

    public ActionHolder(ListingAdapter adapter, int position, int id, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.id = id;
        this.kind = kind;
        this.activity = adapter.activity;
    }

    public ActionHolder(MainActivity activity, ListingItem listing, ImageView icon, boolean saved) {
        this.kind = 1;
        this.activity = activity;
        this.listing = listing;
        this.icon = icon;
        this.saved = saved;
    }

    /** Adds the listing to the user's watchlist; the icon is the view the request reports on. */
    public void save() {
        VelretorApi.addWatchlistItem(this.activity, null, this.listing.id, this.icon, false);
    }

    /** Called once the listing was taken off the watchlist: no login action is left pending for it. */
    public void onRemoved() {
        this.listing.pendingAction = 0;
        this.listing.pendingSource = 0;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = this.activity;
        // Same opening steps as the row header (ListItemClickListener mode 0), by listing id.
        if (activity == null || !activity.autoCenter) {
            return;
        }
        // Lock mode 0 unlocks the end drawer (8388613 is Gravity.END) before openDrawer. The
        // flipper then shows its first child while the loading bar is hidden, 0 and 8 being
        // VISIBLE and GONE.
        activity.drawerLayout.setDrawerLockMode(0, 8388613);
        activity.appState.pendingCount = this.id;
        activity.viewFlipper.setDisplayedChild(0);
        activity.viewFlipper.setVisibility(0);
        activity.loadingBar.setVisibility(8);
        activity.drawerLayout.openDrawer(8388613);
        activity.appState.lastResult = -1;
        activity.appState.lastIndex = this.position;
    }
}
