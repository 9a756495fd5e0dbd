/*
 * Updates a map marker icon when the listing list stops scrolling. On each idle state it takes the
 * middle fully visible row and reads a listing id from that row's view tag. For every matching
 * entry in the list it was given, it passes the event bus's map item to
 * MapActions.updateMarkerIcon.
 */
package app.listing5;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.MainActivity;

import java.util.ArrayList;

import app.map2.MapActions;

import app.cards.ListingItem;

import app.cards.MapItem;

public final class ListingScrollListener extends RecyclerView.OnScrollListener {
    public final MainActivity activity;
    public final ArrayList listings;

    public ListingScrollListener(
        final MainActivity activity,
        final ArrayList listings
    ) {
        this.activity = activity;
        this.listings = listings;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so the update runs once when scrolling settles, not
        // while the list is moving.
        if (newState != 0) {
            return;
        }

        final MainActivity a = activity;
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        final int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        final int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

        // -1 is RecyclerView.NO_POSITION, returned when no row is fully visible.
        if (firstCompletelyVisibleItemPosition == -1)
            return;

        // Integer midpoint: fully visible rows 3 to 6 give 4, and rows 3 to 4 give 3.
        final int midPosition = (firstCompletelyVisibleItemPosition + lastCompletelyVisibleItemPosition)/2;

        // The row is looked up in the activity's listView, not through the recyclerView argument.
        final RecyclerView.ViewHolder holder = a.listView.findViewHolderForAdapterPosition(midPosition);
        if (holder == null)
            return;

        // Each row's tag must hold an Integer; a missing tag fails on unboxing.
        final int listingId = (Integer) holder.itemView.getTag();

        // -100 marks a non-listing row
        if (listingId == -100)
            return;

        // There is no break, so each listing with this id triggers an update whenever the event
        // bus finds an item for it.
        for (int i = 0; i < listings.size(); i++) {
            if (listingId == ((ListingItem) listings.get(i)).id) {
                // The id is widened to long for the event bus lookup.
                final long candidateId = listingId;
                if (a.eventBus.find(candidateId) != null) {
                    MapActions.updateMarkerIcon(a, (MapItem) a.eventBus.find(candidateId));
                }
            }
        }
    }
}
