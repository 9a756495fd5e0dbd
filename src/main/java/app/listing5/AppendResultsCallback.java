/*
 * Receives the items of a further page and appends them to the list already shown. Every kind runs
 * the same three steps: it clears the owner's initialized flag, runs the items through
 * ListingPanel.insertAds, and adds the result to the end of the adapter's items before notifying
 * the adapter.
 */
package app.listing5;

import app.velretor.api.ItemListCallback;
import app.listing3.ListingAdapter;

import java.util.ArrayList;

public final class AppendResultsCallback implements ItemListCallback {
    public final int kind;
    public final InfiniteScrollListener scrollListener;
    public final ListingAdapter adapter;

    public AppendResultsCallback(InfiniteScrollListener infiniteScrollListener, ListingAdapter listingAdapter, int i) {
        this.kind = i;
        this.scrollListener = infiniteScrollListener;
        this.adapter = listingAdapter;
    }

    @Override
    public final void onItemsLoaded(ArrayList arrayList) {
        switch (this.kind) {
            case 0:
                // Clearing initialized first is what lets InfiniteScrollListener.onScrolled
                // request the next page; while the flag stays true, scrolling loads nothing more.
                this.scrollListener.owner.initialized = false;
                ArrayList insertAds = ListingPanel.insertAds(arrayList);
                ListingAdapter listingAdapter = this.adapter;
                listingAdapter.items.addAll(insertAds);
                // The whole list is refreshed rather than just the appended range.
                listingAdapter.notifyDataSetChanged();
                return;
            case 1:
                this.scrollListener.owner.initialized = false;
                ArrayList insertAds2 = ListingPanel.insertAds(arrayList);
                ListingAdapter listingAdapter2 = this.adapter;
                listingAdapter2.items.addAll(insertAds2);
                listingAdapter2.notifyDataSetChanged();
                return;
            default:
                this.scrollListener.owner.initialized = false;
                ArrayList insertAds3 = ListingPanel.insertAds(arrayList);
                ListingAdapter listingAdapter3 = this.adapter;
                listingAdapter3.items.addAll(insertAds3);
                listingAdapter3.notifyDataSetChanged();
                return;
        }
    }
}
