/*
 * Image-request callback that, when a listing photo fails to load, asks VelretorApi for the aerial
 * photo of the same address instead. The kind field decides which adapter and view-holder types
 * the stored objects are cast to, so the caller must pair kind 0 with ListingAdapter3 and
 * ListingViewHolder2, and any other kind with ListingAdapter2 and ListingViewHolder.
 */
package app.listing3;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import app.velretor.api.VelretorApi;
import app.velretor.api.TaskDispatcher;
import app.cards.ListingDetails;
import app.search.ui.LoadException;
import app.image.request.ImageCallback;

public final class ImageLoadListener implements ImageCallback {
    /**
     * 0 selects the ListingAdapter3 card path; every other value is treated as a ListingAdapter2
     * card.
     */
    public final int kind;
    public final RecyclerView.Adapter holder;
    public final ListingDetails listing;
    public final RecyclerView.ViewHolder cardHolder;

    public ImageLoadListener(RecyclerView.Adapter adapter, ListingDetails listingDetails, RecyclerView.ViewHolder viewHolder, int i) {
        this.kind = i;
        this.holder = adapter;
        this.listing = listingDetails;
        this.cardHolder = viewHolder;
    }

    @Override
    public final void onResourceReady(Object resource) {
        switch (this.kind) {
            case 0:
                Drawable drawable = (Drawable) resource;
                return;
            default:
                Drawable drawable2 = (Drawable) resource;
                return;
        }
    }

    @Override
    public final void onLoadFailed(LoadException exception) {
        // The photo could not be loaded; fall back to the aerial photo.
        switch (this.kind) {
            case 0:
                // Passes dispatcher code 8 together with this listener and the card holder, using
                // ListingAdapter3's activity as context; a mismatched kind fails here with a
                // ClassCastException.
                VelretorApi.loadAerialPhoto(((ListingAdapter3) this.holder).activity, this.listing.addressId, new TaskDispatcher(8, this, (ListingViewHolder2) this.cardHolder));
                return;
            default:
                // Same aerial request for ListingAdapter2 cards, with dispatcher code 16.
                VelretorApi.loadAerialPhoto(((ListingAdapter2) this.holder).activity, this.listing.addressId, new TaskDispatcher(16, this, (ListingViewHolder) this.cardHolder));
                return;
        }
    }
}
