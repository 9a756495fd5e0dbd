/*
 * Handles taps on a listing card's watchlist toggles created by ListingAdapter4. Mode 0 removes
 * the listing at position, flips the card to its inactive layout, offers an undo on an info card
 * and posts a DispatchTask 1500 ms later. Any other mode adds the listing and flips the card to
 * its active layout. Both modes read the static ListingAdapter4.listings, so position indexes
 * whatever list was last passed to an adapter constructor.
 */
package app.listing3;

import android.os.Handler;
import android.view.View;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import app.velretor.api.VelretorApi;
import app.cards.ListingItem;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ListingClickListener3 implements View.OnClickListener {
    public final int mode;
    public final ListingAdapter4 adapter;
    public final ListingViewHolder3 holder;
    public final int position;

    public ListingClickListener3(ListingAdapter4 adapter, int position, ListingViewHolder3 holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position;
        AtomicBoolean alreadyHidden;
        switch (this.mode) {
            case 0:
                ListingAdapter4.selectedListingId = 0;

                adapter.getClass();
                // Starts true and is handed to the DispatchTask that runs after the delay.
                alreadyHidden = new AtomicBoolean(true);
                VelretorApi.removeWatchlistItem(adapter.activity, null, ((ListingItem) ListingAdapter4.listings.get(this.position)).id, view, false);
                // 0 is View.VISIBLE and 8 is View.GONE, so the card shows as unsaved at once,
                // before the server answers.
                holder.inactiveLayout.setVisibility(0);
                holder.activeLayout.setVisibility(8);
                ListingItem item = (ListingItem) ListingAdapter4.listings.get(this.position);
                // Makes the next add from this adapter pass false to addWatchlistItem, until a
                // rebind resets it.
                adapter.highlightEnabled = false;
                // The info card offers to undo the removal
                if (MainActivity.isPhoneLayout) {
                    // Phone layouts use the secondary card with undo mode 0; other layouts use the
                    // primary card with mode 1.
                    adapter.activity.secondaryInfoCard.showActionMessage(adapter.activity.getResources().getString(R.string.cancel), "ic_view", new ListingOpenRunnable(this, item, view, 0));
                } else {
                    adapter.activity.primaryInfoCard.showActionMessage(adapter.activity.getResources().getString(R.string.cancel), "ic_view", new ListingOpenRunnable(this, item, view, 1));
                }
                // position is reused here to hold the listing id rather than an index;
                // DispatchTask gets both the index and the id.
                position = ((ListingItem) ListingAdapter4.listings.get(this.position)).id;
                ListingAdapter4.listings.size();
                // The no-argument Handler binds to the current thread's Looper, and the task runs
                // 1500 ms later.
                new Handler().postDelayed(new DispatchTask(this, alreadyHidden, this.position, position), 1500);
                return;
            default:
                position = this.position;
                ListingAdapter4.selectedListingId = ((ListingItem) ListingAdapter4.listings.get(position)).id;
                // The add flag follows highlightEnabled, which a removal tap clears.
                if (adapter.highlightEnabled) {
                    VelretorApi.addWatchlistItem(adapter.activity, null, ((ListingItem) ListingAdapter4.listings.get(position)).id, view, true);
                } else {
                    VelretorApi.addWatchlistItem(adapter.activity, null, ((ListingItem) ListingAdapter4.listings.get(position)).id, view, false);
                }
                holder.inactiveLayout.setVisibility(8);
                holder.activeLayout.setVisibility(0);
                return;
        }
    }
}
