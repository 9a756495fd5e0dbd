/*
 * Builds the favorite-search list in the host screen and opens a chosen search on the map.
 * setItems inflates one swipe row per record, fills in its texts and alert icon, and registers the
 * row in host.maxBuildYear. It also attaches this package's touch listeners, which write the
 * timestamp fields and flags below and call back into openSearch. openSearch resets map state,
 * closes the search sidebar and, for a complete record, loads its listings from either the
 * record's start date or a fixed timestamp. After setItems, the view fields hold the last row's
 * views.
 */
package favoritesearch;

import app.compose.host.UiRunnable;

import app.pricefilter.SearchScreen2;

import utils.NumberUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;
import com.cjj.MaterialRefreshLayout;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

import app.velretor.api.VelretorApi;

import app.cards.MetaRecord;

import app.search.filter.TouchHandler;

public final class SearchListAdapter {

    /**
     * Records shown in the list; the positions held by the listeners index into it.
     */
    public ArrayList<MetaRecord> searches;
    public SearchScreen2 host;

    // touch settings
    public long lastDownTime;
    /**
     * Each touch listener mode has its own down-time stamp, which is compared against a 999 ms tap
     * limit when the finger lifts.
     */
    public long zoomDownTime;
    public long actionDownTime;
    public long secondActionDownTime;

    // drawer detect
    public boolean swipeOpen;

    /**
     * One flag per row, rebuilt by setItems; a price-text tap sets it and ScaleAnimationCallback
     * clears it when it opens the search.
     */
    public ArrayList<Boolean> zoomedByTap;
    /**
     * Per-row flag that ZoomTouchListener sets when its animation starts.
     */
    public ArrayList<Boolean> zoomedByLongTap;

    // ui elements
    public View itemView;
    public TextView titleView;
    public TextView priceView;
    public TextView statusView;
    /**
     * True when at least one record has a positive width; it decides whether host.maxGardenSize
     * stays visible.
     */
    public boolean hasAlerts;
    public SwipeLayout swipeLayout;
    public ImageView shareView;
    public ImageView thumbnailView;
    public ImageView alertIcon;
    public ImageView deleteIcon;
    public ImageView toggleIcon;

    /**
     * Shared by DeleteTouchListener and ItemTouchListener's fallback mode.
     */
    public long deleteDownTime;

    /**
     * Requires host to be set and must run on the UI thread, because it removes and adds views.
     */
    public final void setItems(ArrayList<MetaRecord> searches) {
        this.searches = searches;

        ((ArrayList<SwipeLayout>) host.maxBuildYear).clear();
        ((ViewGroup) host.listContainer).removeAllViews();

        LayoutInflater inflater = (LayoutInflater) ((MainActivityOld) host.activity).getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        // With no records the garden-size image is hidden here; the hasAlerts check after the loop
        // also hides it.
        if (searches.size()==0) {
            ((ImageView) host.maxGardenSize).setVisibility(View.GONE);
        }

        // The flag lists are replaced and then grow to one entry per record, so set(position, ...)
        // in the listeners stays in range.
        zoomedByTap = new ArrayList<>();
        zoomedByLongTap = new ArrayList<>();

        hasAlerts = false;
        ((ArrayList) host.maxFloor).clear();

        // show list items
        for (int i = 0; i < searches.size(); i++) {
            zoomedByTap.add(false);
            zoomedByLongTap.add(false);
            // Inflated without a parent; the row joins the list through its swipe layout at the
            // end of the iteration.
            itemView = inflater.inflate(R.layout.listitem_search, null);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_search);
            ((ArrayList<SwipeLayout>) host.maxBuildYear).add(swipeLayout);
            titleView =  itemView.findViewById(R.id.searchtitle);
            priceView =  itemView.findViewById(R.id.searchprice);
            statusView = itemView.findViewById(R.id.searchstatus);
            titleView.setTypeface(((MainActivityOld) host.activity).boldFont);
            priceView.setTypeface(((MainActivityOld) host.activity).regularFont);
            statusView.setTypeface(((MainActivityOld) host.activity).regularFont);
            thumbnailView =  itemView.findViewById(R.id.leftlogo);
            shareView = itemView.findViewById(R.id.rightlogo);
            alertIcon = itemView.findViewById(R.id.alertlogo);
            deleteIcon = itemView.findViewById(R.id.deletesearch);
            toggleIcon = itemView.findViewById(R.id.bottomlogo);
            titleView.setText((searches).get(i).text);
            String price = "";
            String status = "";

            // width is shown as a count with a singular or plural suffix: width 1 gives "1" plus
            // sharedsearchuser, width 3 gives "3" plus sharedsearchusers, and width 0 also takes
            // the plural.
            if (((searches).get(i)).width==1) {
                price = ((searches).get(i)).width +(
                        (MainActivityOld) host.activity).getString(R.string.sharedsearchuser);
            } else {
                price = (searches).get(i).width + ( (
                        MainActivityOld) host.activity).getString(R.string.sharedsearchusers);
            }

            // Rows with a positive width show the alert icon; the others hide it and collect it in
            // host.maxFloor, which was cleared above.
            if ((searches).get(i).width>0) {
                ((ImageView) host.maxGardenSize).setVisibility(View.VISIBLE);
                alertIcon.setVisibility(View.VISIBLE);
                hasAlerts = true;
            } else {
                alertIcon.setVisibility(View.GONE);
                ((ArrayList) host.maxFloor).add(alertIcon);
            }

            // height follows the same pattern with the day and days strings.
            if (((searches).get(i)).height==1) {
                status = ((searches).get(i)).height + ( (MainActivityOld) host.activity).getString(R.string.listingperiodday);
            } else {
                status = ((searches).get(i)).height + ( (MainActivityOld) host.activity).getString(R.string.listingperioddays);
            }

            priceView.setText(price);
            statusView.setText(status);

            // set click listeners and swipe listeners
            swipeLayout.setOnTouchListener(new TouchHandler(this, 9));
            SwipeLayout.SwipeListener swipeListener = new SwipeStateListener(this);
            swipeLayout.addSwipeListener(swipeListener);

            // Row parts map to actions as follows: the thumbnail and share icon open the search,
            // the price text animates and then opens it, the status text animates, the toggle icon
            // deletes, and the delete icon opens the search through the start drawer.
            thumbnailView.setOnTouchListener(new ItemTouchListener(this,i,0));
            shareView.setOnTouchListener(new ItemTouchListener(this,i,1));
            priceView.setOnTouchListener(new ItemTouchListener(this,i,2));
            statusView.setOnTouchListener(new ZoomTouchListener(this,i));
            toggleIcon.setOnTouchListener(new DeleteTouchListener(this,swipeLayout,i));
            deleteIcon.setOnTouchListener(new ItemTouchListener(this,i,3));

            // draw view
            ((ViewGroup) host.listContainer).addView(swipeLayout);
            ((ArrayList<SwipeLayout>) host.maxBuildYear).add(swipeLayout);
        }

        // Checked after the loop, so the image stays visible if any row had a positive width and
        // is hidden otherwise.
        if (!hasAlerts) {
        ((ImageView) host.maxGardenSize).setVisibility(View.GONE);
        }

        View refreshLayout = (MaterialRefreshLayout) host.minFloor;
        // Posted rather than run directly, so it executes on the UI thread after the current work.
        refreshLayout.post(new UiRunnable(refreshLayout, 3));
    }

    /**
     * mode 1 uses the record's author value as the start date, and any other mode uses a fixed
     * timestamp; callers pass 1 for thumbnail taps and the scale callback, and 2 for the share
     * icon.
     */
    public final void openSearch(int index, int mode) {
        ((MainActivityOld) host.activity).showTipsC = false;
        ((MainActivityOld) host.activity).mapReadyFlag = false;

        // first show loading indicator
        ((MainActivityOld) host.activity).loadingIndicator.setVisibility(View.VISIBLE);

        // Called before the completeness check, so it runs even when the record is incomplete.
        VelretorApi.loadLatestListings( ((MainActivityOld) host.activity));

        ((MainActivityOld) host.activity).drawerLayout.setDrawerLockMode(0,Gravity.END);
        // also close search sidebar
        ((MainActivityOld) host.activity).drawerLayout.closeDrawer(Gravity.END);

        // run the search only for a complete entry
        if (!"".equals(searches.get((index)).source) &&
                searches.get((index)).code>0 && !"".equals(searches.get((index)).author)) {

            // adminMode is set in both branches for every complete search, from two forms of a
            // query parameter in summary, so it does not carry over from the previous search.
            if (searches.get(index).summary.contains("tvang=on") ||
                    searches.get(index).summary.contains("tvang=1")) {
                ((MainActivityOld) host.activity).adminMode = true;
            } else {
                ((MainActivityOld) host.activity).adminMode = false;
            }

            ((MainActivityOld) host.activity).searchState.reloadMap(((MainActivityOld) host.activity),false);
            ((MainActivityOld) host.activity).loadingIndicator.setVisibility(View.VISIBLE);
            // Marks the search agent seen by its code, which the check above requires to be
            // positive.
            VelretorApi.markSearchAgentSeen((MainActivityOld) host.activity, (searches).get((index)).code);
            // lastQuery is static on MainActivityOld, so its value is shared by all instances.
            MainActivityOld.lastQuery = (searches).get(index).summary;

            // In mode 1 the author field holds a timestamp: the part before "T" becomes a day
            // number for lastViewedIndex, and the whole value is appended to the query as
            // startDate and passed to the loader.
            if (mode==1) {
                ((MainActivityOld) host.activity).lastSearchText = (searches).get(index).summary+"&startDate="+(searches).get(index).author;
                ((MainActivityOld) host.activity).lastViewedIndex = NumberUtils.toDayNumber((searches).get(index).author.split("T")[0]);
                VelretorApi.loadMapSearchForFavorite((searches).get(index).code, ((MainActivityOld) host.activity),
                        (searches).get(index).author);
                ((MainActivityOld) host.activity).filterBar.setVisibility(View.VISIBLE);
                ((MainActivityOld) host.activity).priceLabel.setText((searches).get(index).text);
                ((MainActivityOld) host.activity).priceLabel.setVisibility(View.VISIBLE);
            } else {
                ((MainActivityOld) host.activity).lastSearchText = (searches).get(index).summary;
                ((MainActivityOld) host.activity).lastViewedIndex = -1;
                // Without a start date, lastViewedIndex is -1 and the loader gets a fixed early
                // timestamp; the top bar is shown in place of the filter bar.
                VelretorApi.loadMapSearchForFavorite((searches).get(index).code, ((MainActivityOld) host.activity),
                        "1990-01-01T00:00:02");
                ((MainActivityOld) host.activity).topBar.setVisibility(View.VISIBLE);
                ((MainActivityOld) host.activity).priceLabel.setText((searches).get(index).text);
                ((MainActivityOld) host.activity).priceLabel.setVisibility(View.VISIBLE);
            }
        }
    }

}
