/*
 * Click handler that ListingAdapter2 attaches to each card's three action areas. type chooses the
 * action, and value carries either a row position or a listing id.
 */
package app.listing3;

import android.view.View;

import app.velretor.api.VelretorApi;
import app.velretor.poi.PropertyView;

public final class ListingClickListener2 implements View.OnClickListener {

    public final int type;

    public final ListingAdapter2 adapter;

    /**
     * A row position for types 0 and 1, and a listing id for any other type.
     */
    public final int value;

    public final ListingViewHolder holder;

    public ListingClickListener2(ListingAdapter2 listingAdapter, int value, ListingViewHolder listingViewHolder, int type) {
        this.type = type;
        this.adapter = listingAdapter;
        this.value = value;
        this.holder = listingViewHolder;
    }

    // type 0: remove from watchlist, 1: add to watchlist, otherwise: hide the listing whose id is value
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ListingAdapter2 listingAdapter = this.adapter;
                PropertyView propertyView = listingAdapter.state;
                // The unwatch request is sent, and the card switches back to the unwatched layout
                // at once without waiting for the result.
                int listingId = listingAdapter.showSaved ? ((Integer) propertyView.listing.savedIds.get(this.value)).intValue() : ((Integer) propertyView.listing.resultIds.get(this.value)).intValue();
                VelretorApi.removeWatchlistItem(listingAdapter.activity, propertyView, listingId, view, false);
                this.holder.removeLayout.setVisibility(View.VISIBLE);
                this.holder.actionLayout.setVisibility(View.GONE);
                return;
            case 1:
                // Goes through toggleSaved so that a missing session leads to the login panel.
                this.adapter.toggleSaved(this.value, this.holder);
                return;
            default:
                ListingAdapter2 listingAdapter2 = this.adapter;
                // Finds the id's current row, because hides shift positions. If the id is no
                // longer in ids, the click does nothing.
                for (int index = 0; index < listingAdapter2.ids.size(); index++) {
                    if (((Integer) listingAdapter2.ids.get(index)).intValue() == this.value) {
                        listingAdapter2.hideListing(index, this.holder);
                        return;
                    }
                }
                return;
        }
    }
}
