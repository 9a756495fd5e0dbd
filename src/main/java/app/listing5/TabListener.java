/*
 * Handles the first page of a listing search and the reloads that lead to it. reloadForFilter,
 * also reached through onResult, records whether marketing is shown and requests page 1 with a new
 * TabListener as callback; onItemsLoaded then inserts extra cards, builds a fresh adapter and
 * layout manager, and installs a single InfiniteScrollListener for later pages. As a menu
 * listener, it applies the chosen sort criteria.
 */
package app.listing5;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.velretor.api.ItemListCallback;
import app.velretor.api.VelretorApi;
import app.cards.ListingItem;
import app.listing3.ListingAdapter;
import app.velretor.util.SearchUtils;

import com.velretor.velretor.MainActivity;

import java.util.ArrayList;

public final class TabListener implements ItemListCallback, tabs.TabListener, PopupMenu.OnMenuItemClickListener {
    public final ListingPanel owner;

    public TabListener(ListingPanel listingPanel) {
        this.owner = listingPanel;
    }

    @Override
    public void onItemsLoaded(ArrayList arrayList) {
        ListingPanel listingPanel = this.owner;
        listingPanel.getClass();
        // Results are applied only while MainActivity.sheetHeightPx is 2; otherwise they are
        // dropped.
        if (MainActivity.sheetHeightPx == 2) {
            // Resetting pendingPage to 1 restarts paging, since this list is page 1.
            listingPanel.pendingPage = 1;
            listingPanel.recyclerView.setVisibility(0);
            MainActivity mainActivity = listingPanel.activity;
            mainActivity.loadingBar.setVisibility(4);
            // Card order matters here: the action card goes in first, so the marketing card's
            // index counts it. Example: 10 results become 11 with the action card at index 2, and
            // the marketing card then lands at index 4; with 3 results plus the action card there
            // are only 4 items, so the marketing card is appended at the end.
            if (arrayList.size() > 2 && mainActivity.boligMatchToCheck.size() > 0) {
                ListingItem listingItem = new ListingItem();
                listingItem.isActionCard = true;
                arrayList.add(2, listingItem);
            }
            if (mainActivity.marketingShown) {
                ListingItem listingItem2 = new ListingItem();
                listingItem2.isMarketingCard = true;
                if (arrayList.size() > 5) {
                    arrayList.add(4, listingItem2);
                } else {
                    arrayList.add(listingItem2);
                }
            }
            ArrayList insertAds = ListingPanel.insertAds(arrayList);
            mainActivity.appState.finishedJobs.clear();
            ListingAdapter listingAdapter = new ListingAdapter();
            listingAdapter.bindingDone = true;
            listingAdapter.items = insertAds;
            listingAdapter.activity = mainActivity;
            insertAds.size();
            listingPanel.recyclerView.setAdapter(listingAdapter);
            // The grid uses two columns on phone layout and one otherwise, with item prefetch
            // turned off.
            StaggeredGridLayoutManager staggeredGridLayoutManager = MainActivity.isPhoneLayout ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) : new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            staggeredGridLayoutManager.setItemPrefetchEnabled(false);
            listingPanel.recyclerView.setLayoutManager(staggeredGridLayoutManager);
            // Old scroll listeners are removed first, so only one pager reacts to scrolling over
            // the new adapter.
            listingPanel.recyclerView.clearOnScrollListeners();
            listingPanel.recyclerView.addOnScrollListener(new InfiniteScrollListener(listingPanel, staggeredGridLayoutManager, listingAdapter));
        }
    }

    /** An item of the sort menu (its order is the SortCriteria it stands for) sorts the list by it. */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        owner.setSortCriteria(owner.activity, item.getOrder());
        return true;
    }

    /** The count request's answer (the total count as text, "0" on failure) reloads the list. */
    @Override
    public void onResult(String result) {
        reloadForFilter(result);
    }

    public void reloadForFilter(String str) {
        ListingPanel listingPanel = this.owner;
        listingPanel.getClass();
        // Any text other than exactly "0" turns marketing on.
        if (str.equals("0")) {
            listingPanel.activity.marketingShown = false;
        } else {
            listingPanel.activity.marketingShown = true;
        }
        MainActivity mainActivity = listingPanel.activity;
        String buildPagedSearchUrl = SearchUtils.buildPagedSearchUrl(mainActivity, mainActivity.googleMap.getProjection().getVisibleRegion(), false, 1);
        VelretorApi.loadSearchResults(new TabListener(listingPanel), listingPanel.activity, buildPagedSearchUrl, false);
    }
}
