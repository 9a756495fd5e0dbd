/*
 * Removes the tapped listing from the watchlist, then shows the share row and hides the favorite
 * row to return the row to its not-added state. The listing id is read from the adapter's items at
 * the stored position when the tap happens. The holder must be of a view type that binds shareRow
 * and favoriteRow.
 */
package app.listing3;

import android.view.View;

import app.velretor.api.VelretorApi;
import app.cards.ListingItem;

public final class ToggleClickListener implements View.OnClickListener {
    public final ListingAdapter adapter;
    public final int position;
    public final ListViewHolder holder;

    public ToggleClickListener(int position, ListViewHolder listViewHolder, ListingAdapter listingAdapter) {
        this.adapter = listingAdapter;
        this.position = position;
        this.holder = listViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ListingAdapter listingAdapter = this.adapter;
        listingAdapter.getClass();
        VelretorApi.removeWatchlistItem(listingAdapter.activity, null, ((ListingItem) listingAdapter.items.get(this.position)).id, view, false);
        ListViewHolder listViewHolder = this.holder;
        listViewHolder.shareRow.setVisibility(0);
        listViewHolder.favoriteRow.setVisibility(8);
    }
}
