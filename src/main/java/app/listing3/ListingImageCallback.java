/*
 * Image callback shared by five pairings of adapter and holder, chosen by type, that falls back to
 * another image source when a load fails. Success only casts the result. On failure, type 0 loads
 * the ListingsAdapter item's details by id and lets ThumbnailLoadCallback fetch the aerial photo.
 * Types 1 to 4 request the aerial photo directly by the item's dawaId, each with its own
 * TaskDispatcher code and holder class.
 */
package app.listing3;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;
import app.velretor.api.VelretorApi;
import app.velretor.api.TaskDispatcher;
import app.cards.ListingItem;

import app.image.request.ImageCallback;
import app.search.ui.LoadException;

public final class ListingImageCallback implements ImageCallback {
    public final int type;
    public final RecyclerView.Adapter adapter;
    /**
     * Index into the adapter's item list. It is read when the failure arrives, so it must still be
     * in range at that point.
     */
    public final int position;
    /**
     * Despite its name, this is the card's view holder. Its class must match type, or the cast in
     * onFailed throws.
     */
    public final RecyclerView.ViewHolder listener;

    public ListingImageCallback(int position, int type, RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
        this.listener = viewHolder;
    }

    @Override
    public final void onReady(Object obj) {
        // Every type only casts the loaded result to Drawable.
        switch (this.type) {
            case 0:
                Drawable drawable = (Drawable) obj;
                break;
            case 1:
                Drawable drawable2 = (Drawable) obj;
                break;
            case 2:
                Drawable drawable3 = (Drawable) obj;
                break;
            case 3:
                Drawable drawable4 = (Drawable) obj;
                break;
            default:
                Drawable drawable5 = (Drawable) obj;
                break;
        }
    }

    // when the image fails to load, fall back to the aerial photo of the listing
    @Override
    public final void onFailed(LoadException loadException) {
        switch (this.type) {
            case 0:
                ListingsAdapter listingsAdapter = (ListingsAdapter) this.adapter;
                // Type 0 reads the static ListingsAdapter.items, not a list belonging to the
                // instance.
                VelretorApi.loadEstate(listingsAdapter.activity, ((ListingItem) ListingsAdapter.items.get(this.position)).id, new ThumbnailLoadCallback(this, (ListingCardHolder) this.listener));
                break;
            case 1:
                ListingAdapter listingAdapter = (ListingAdapter) this.adapter;
                // Types 1 to 3 read the adapter instance's own items list by position.
                VelretorApi.loadAerialPhoto(listingAdapter.activity, ((ListingItem) listingAdapter.items.get(this.position)).dawaId, new TaskDispatcher(10, this, (ListViewHolder) this.listener));
                break;
            case 2:
                app.listing2.ListingAdapter itemsAdapter = (app.listing2.ListingAdapter) this.adapter;
                VelretorApi.loadAerialPhoto(itemsAdapter.activity, ((ListingItem) itemsAdapter.items.get(this.position)).dawaId, new TaskDispatcher(11, this, (ListingHolder) this.listener));
                break;
            case 3:
                app.listing2.ListingAdapter itemsAdapter2 = (app.listing2.ListingAdapter) this.adapter;
                VelretorApi.loadAerialPhoto(itemsAdapter2.activity, ((ListingItem) itemsAdapter2.items.get(this.position)).dawaId, new TaskDispatcher(17, this, (SaleHolder) this.listener));
                break;
            default:
                // The remaining types read the static ListingAdapter4.listings and cast the holder
                // to ListingViewHolder3.
                VelretorApi.loadAerialPhoto(((ListingAdapter4) this.adapter).activity, ((ListingItem) ListingAdapter4.listings.get(this.position)).dawaId, new TaskDispatcher(19, this, (ListingViewHolder3) this.listener));
                break;
        }
    }
}
