/*
 * Undo callback for a watchlist removal: when the info card's action fires, notifyListener adds
 * the captured listing back through VelretorApi with the flag set to true. Both mode values make
 * the same call; the mode only records which info card created the callback.
 */
package app.listing3;

import android.view.View;

import app.velretor.api.VelretorApi;
import app.cards.ListingItem;
import app.map.ActionCallback;

public final class ListingOpenRunnable implements ActionCallback {
    public final int mode;

    public final ListingClickListener3 clickListener;
    public final ListingItem listing;
    public final View view;

    public ListingOpenRunnable(ListingClickListener3 clickListener, ListingItem listing, View view, int mode) {
        this.mode = mode;
        this.clickListener = clickListener;
        this.listing = listing;
        this.view = view;
    }

    @Override
    public final void notifyListener() {
        switch (mode) {
            case 0:
                VelretorApi.addWatchlistItem(clickListener.adapter.activity, null, listing.id, view, true);
                break;
            default:
                VelretorApi.addWatchlistItem(clickListener.adapter.activity, null, listing.id, view, true);
                break;
        }
    }
}
