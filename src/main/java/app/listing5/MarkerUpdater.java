/*
 * Shows or hides the listing cards in MainActivity.listView. showListings searches for the listing
 * whose id matches the marker. If one is found, it sorts the whole list in place with a
 * SortingComparator seeded with a Location at that listing's coordinates. It may insert an action
 * card at position 1, then installs a new ListingAdapter as the activity's cardHelper, adds a
 * ListingScrollListener on the same list, and fades the view in. hideListings detaches the adapter
 * and clears cardHelper.
 */
package app.listing5;

import app.compose.host.SortingComparator;

import app.listing2.ListingAdapter;

import android.location.Location;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.Collections;

import app.cards.ListingItem;

public final class MarkerUpdater {
    public static void showListings(
        int markerListingId,
        final MainActivity a,
        final ArrayList listings
    ) {
        // cardHelper is cleared first and only set again once the new adapter exists.
        a.cardHelper = null;
        a.loadingBar.setVisibility(View.INVISIBLE);

        final ArrayList filteredListings = new ArrayList();

        // The search stops at the first matching id. With no match, the list keeps its incoming
        // order.
        for (int i = 0, all = listings.size(); i < all; i++) {
            final ListingItem listing = (ListingItem) listings.get(i);
            if (markerListingId == listing.id) {
                filteredListings.add(listing);
                break;
            }
        }
        if (filteredListings.size() != 0) {

            final ListingItem listing = (ListingItem) filteredListings.get(0);
            final SortingComparator comparator = new SortingComparator();
            final Location location = new Location("original");
            comparator.delegate = location;
            final double longitude = listing.longitude;
            location.setLongitude(longitude);
            final double latitude = listing.latitude;
            location.setLatitude(latitude);

            // The caller's list is reordered in place, and the adapter and scroll listener below
            // share that same list.
            Collections.sort(listings, comparator);
        }
        // The action card is added only when there are more than two listings and
        // boligMatchToCheck is not empty. For example, 3 listings become 4, with the card at index
        // 1 and the old second item at index 2.
        if (listings.size() > 2) {
            if (a.boligMatchToCheck.size() > 0) {
                final ListingItem header = new ListingItem();
                header.isActionCard = true;
                listings.add(1, header);
            }
        }
        final ListingAdapter listingAdapter = new ListingAdapter(3);
        listingAdapter.items = listings;
        listingAdapter.activity = a;
        a.cardHelper = listingAdapter;
        a.listView.setAdapter(listingAdapter);
        a.listView.setVisibility(View.VISIBLE);
        a.listView.setDisableStatus(false);
        // The listener gets the same list the adapter holds, including any action card, so its id
        // lookup matches the shown rows.
        final RecyclerView.OnScrollListener scrollListener = new ListingScrollListener(a, listings);
        a.listView.addOnScrollListener(scrollListener);
        final YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);

        // The fade-in length comes from the YoYo_duration integer resource.
        composer.duration(a.getResources().getInteger(R.integer.YoYo_duration));
        composer.playOn(a.listView);
    }

    public static void hideListings(final MainActivity a) {
        final RecyclerView recyclerView = a.listView;
        // With no list view there is nothing to detach, and cardHelper is left unchanged.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            a.listView.setVisibility(View.GONE);
            a.cardHelper = null;
        }
    }
}
