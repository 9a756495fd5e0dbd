/*
 * Pages search results into a listing grid as the user scrolls. onScrolled watches downward
 * scrolling and, near the end of the loaded items, sets the owner's initialized flag, advances
 * pendingPage and requests that page for the map's visible region; AppendResultsCallback then
 * appends the items and clears the flag. Any change of scroll state also collapses an expanded
 * bottom panel when showAll is set.
 */
package app.listing5;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.velretor.api.VelretorApi;
import app.listing3.ListingAdapter;
import app.pricefilter.FilterPanelController;
import app.velretor.util.SearchUtils;

import com.velretor.velretor.MainActivity;

import search.v1.DraggingPanel;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final ListingPanel owner;
    public final StaggeredGridLayoutManager layoutManager;
    public final ListingAdapter adapter;

    public InfiniteScrollListener(ListingPanel listingPanel, StaggeredGridLayoutManager staggeredGridLayoutManager, ListingAdapter listingAdapter) {
        this.owner = listingPanel;
        this.layoutManager = staggeredGridLayoutManager;
        this.adapter = listingAdapter;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // This runs on every scroll-state change, so both starting and stopping a scroll collapse
        // the panel when it is expanded and showAll is on.
        FilterPanelController filterPanelController = this.owner.activity.bottomPanels;
        DraggingPanel draggingPanel = filterPanelController.draggingPanel;
        if (draggingPanel.isExpanded && filterPanelController.showAll) {
            draggingPanel.collapse();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // i2 is the vertical scroll delta; upward scrolls and zero deltas never trigger a load.
        if (i2 <= 0) {
            return;
        }
        ListingPanel listingPanel = this.owner;
        // initialized marks a request in flight, and paging stops once pendingPage reaches
        // retryCount (the last page).
        if (listingPanel.initialized || listingPanel.pendingPage >= listingPanel.activity.retryCount) {
            return;
        }
        StaggeredGridLayoutManager staggeredGridLayoutManager = this.layoutManager;
        int childCount = staggeredGridLayoutManager.getChildCount();
        int itemCount = staggeredGridLayoutManager.getItemCount();
        // first visible item position of every span
        int[] iArr = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null);
        // load the next page once 70% of the items have been reached
        if (childCount + iArr[0] >= (itemCount * 70) / 100) {
            // The flag and page number are set before the request goes out, so later scroll events
            // skip until the callback clears the flag, and the URL carries the new page.
            listingPanel.initialized = true;
            listingPanel.pendingPage++;
            MainActivity mainActivity = listingPanel.activity;
            // detailsOpen wins over sheetOpen. The branches differ only in the callback kind, the
            // third argument to buildPagedSearchUrl (true only when neither is open) and the last
            // argument to loadSearchResults (true only when detailsOpen).
            if (mainActivity.detailsOpen) {
                String buildPagedSearchUrl = SearchUtils.buildPagedSearchUrl(mainActivity, mainActivity.googleMap.getProjection().getVisibleRegion(), false, listingPanel.pendingPage);
                VelretorApi.loadSearchResults(new AppendResultsCallback(this, this.adapter, 0), mainActivity, buildPagedSearchUrl, true);
                return;
            } else if (mainActivity.sheetOpen) {
                String buildPagedSearchUrl2 = SearchUtils.buildPagedSearchUrl(mainActivity, mainActivity.googleMap.getProjection().getVisibleRegion(), false, listingPanel.pendingPage);
                VelretorApi.loadSearchResults(new AppendResultsCallback(this, this.adapter, 1), mainActivity, buildPagedSearchUrl2, false);
                return;
            } else {
                String buildPagedSearchUrl3 = SearchUtils.buildPagedSearchUrl(mainActivity, mainActivity.googleMap.getProjection().getVisibleRegion(), true, listingPanel.pendingPage);
                VelretorApi.loadSearchResults(new AppendResultsCallback(this, this.adapter, 2), mainActivity, buildPagedSearchUrl3, false);
            }
        }
    }
}
