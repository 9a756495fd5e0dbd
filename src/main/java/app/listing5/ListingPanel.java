/*
 * Runs the listing panel over the map. setVisible switches the list container, map controls and
 * action-button offsets between the open and closed layouts. It also stores a sheet state of 2 or
 * 0 in MainActivity.sheetHeightPx and, when opening, starts a load. loadListings picks one of
 * three request paths from the activity's detailsOpen, sheetOpen and filterOpen flags, and each
 * path reports to a new TabListener built on this panel. refresh only loads while that state is 2
 * and the map exists, and setSortCriteria saves a new order and reloads. insertAds is a static
 * helper that mixes ad placeholder items into a copy of a listing list.
 */
package app.listing5;

import app.pricefilter.ResponseHandler;

import app.velretor.api.VelretorApi;
import app.velretor.api.FavoritesRequest;

import network.Request;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import model.GlobalVariables;

import app.ui.callback.CallbackAdapter;

import app.cards.ListingItem;

import retry.RetryPolicy;

import utils.NumberUtils;

import app.prefs.AppPreferences;

import app.map.ActivityStyler;

import analytics.AnalyticsHolder;

import app.settings.SearchNavigator;

import app.velretor.util.SearchUtils;

import text.StringUtils;

public final class ListingPanel {
    /**
     * setVisible, loadListings and refresh all read flags, the map and the bottom panels through
     * this activity, so it and the view fields must be set before those methods are called.
     */
    public MainActivity activity;
    public RecyclerView recyclerView;
    public TextView sortLabel;
    public ImageView sortDirectionIcon;
    public ImageView filterIcon;
    public ConstraintLayout listContainer;
    public int pendingPage;
    public boolean initialized;

    // Inserts an ad placeholder after every 11th (phone) or 5th item, cycling ad slots 1..5.
    public static ArrayList insertAds(ArrayList listings) {
        int adSlotIndex = 0;
        final ArrayList result = new ArrayList();
        for (int i = 0; i < listings.size(); i++) {
            result.add((ListingItem) listings.get(i));

            if (MainActivity.isPhoneLayout) {
                // The i > 1 test keeps index 0 from matching. For 30 listings on a phone, ads
                // follow indices 11 and 22, in slots 1 and 2.
                if (i > 1 && i % 11 == 0) {
                    adSlotIndex++;
                    // The slot counter runs 1 to 5 and then wraps, so the sixth ad reuses slot 1.
                    if (adSlotIndex == 6) adSlotIndex = 1;
                    final ListingItem ad = new ListingItem();
                    ad.isAd = true;
                    ad.adSlot = adSlotIndex;
                    result.add(ad);
                }
            } else if (i > 1 && i % 5 == 0) {
                // This uses the same slot cycle at every index divisible by 5, starting at 5. For
                // 12 listings, ads follow indices 5 and 10, in slots 1 and 2.
                adSlotIndex++;
                if (adSlotIndex == 6) adSlotIndex = 1;
                final ListingItem ad = new ListingItem();
                ad.isAd = true;
                ad.adSlot = adSlotIndex;
                result.add(ad);
            }
        }
        return result;
    }

    public final void setVisible(final boolean open) {
        final MainActivity a = activity;
        if (open) {
            // The tracker may be null; in that case no open event is logged.
            final AnalyticsHolder tracker = a.analyticsTracker;
            if (tracker != null) {
                ((FirebaseAnalytics) tracker.firebaseAnalytics).logEvent("list_opened", null);
            }
            ((ConstraintLayout) a.footerController.footerLayout)
                .setBackgroundColor(Color.parseColor("#EFF3F6"));
            a.mapControls.setVisibility(View.INVISIBLE);
            // Opening sets both action-button offsets to 17dp, and closing restores 47dp.
            a.bottomPanels.actionButton.setOffsetDistance(NumberUtils.dpToPx(a, 17));
            a.bottomPanels.actionButton.setPreviewOffsetDistance(NumberUtils.dpToPx(a, 17));
            sortLabel.setText(NumberUtils.getSortLabel(a, AppPreferences.getSortCriteria(a)));

            // The sort direction comes from the same preference file that setSortCriteria writes.
            // A missing value counts as "-a" and shows the descending icon.
            final String sortDirection = a.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0)
                .getString("SortDirection", "-a");
            if (sortDirection.equals("-a")) {
                sortDirectionIcon.setImageResource(R.drawable.ic_sort_descending);
            } else {
                sortDirectionIcon.setImageResource(R.drawable.ic_sort_ascending);
            }

            a.bottomPanels.infoPanel.hintView
                .setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            a.bottomPanels.refresh();
            // This marks the list as open so that refresh will load.
            MainActivity.sheetHeightPx = 2;
            // Clears the previous rows before a new load starts.
            recyclerView.setAdapter(null);
            // Editing mode gets 40dp of bottom padding. Otherwise padding is reset to zero,
            // because the same view is reused on every open.
            if (a.editing) {
                recyclerView.setPadding(0, 0, 0, NumberUtils.dpToPx(a, 40));
            } else {
                recyclerView.setPadding(0, 0, 0, 0);
            }
            // With details open, or with the sheet open and not collapsed, loading starts at once.
            // In every other case refresh first checks that the map exists.
            if (a.detailsOpen) {
                if (MainActivity.sheetHeightPx == 2) {
                    loadListings();
                }
            } else if (a.sheetOpen && !a.panelCollapsed) {
                if (MainActivity.sheetHeightPx == 2) {
                    loadListings();
                }
            } else {
                refresh();
            }
        } else if (listContainer.getVisibility() == View.VISIBLE) {
            ((ConstraintLayout) a.footerController.footerLayout)
                .setBackgroundColor(Color.TRANSPARENT);
            // This closing work runs only while the container is still visible, so a repeated
            // close changes nothing.
            a.mapControls.setVisibility(View.VISIBLE);
            a.bottomPanels.actionButton.setPreviewOffsetDistance(NumberUtils.dpToPx(a, 47));
            a.bottomPanels.actionButton.setOffsetDistance(NumberUtils.dpToPx(a, 47));
            a.bottomPanels.infoPanel.hintView
                .setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.INVISIBLE);
            a.bottomPanels.refresh();
            MainActivity.sheetHeightPx = 0;
            recyclerView.setAdapter(null);
            ActivityStyler.resetMainView(a);
            a.loadingBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * State is checked in priority order: details open, then sheet open, then the default map
     * search. Every path asks for page 1.
     */
    public final void loadListings() {
        final MainActivity a = activity;
        if (a.detailsOpen) {
            a.marketingShown = false;
            // The search covers the map's visible region, and only this path passes true as the
            // last argument to loadSearchResults.
            final String searchUrl = SearchUtils.buildPagedSearchUrl(
                a,
                a.googleMap.getProjection().getVisibleRegion(),
                false,
                1
            );
            VelretorApi.loadSearchResults(
                new TabListener(this),
                a,
                searchUrl, true
            );
        } else if (a.sheetOpen) {
            final String searchUrl = SearchNavigator.getUrl(a);
            a.marketingShown = false;

            // If the saved search URL names neither type 7 nor type 8, the list comes from the
            // new-homes projects endpoint, filtered by the saved area query, instead of a paged
            // map search.
            if (!searchUrl.contains("type=7")
            && !searchUrl.contains("type=8")) {
                // This local hides the field but refers to the same activity as a.
                final MainActivity activity = this.activity;
                final String postNrParam = SearchUtils.getSavedAreaQuery(activity);
                final TabListener listener = new TabListener(this);
                final String url = StringUtils.concat(
                    "https://api2.homes.example/newhomes/v1/projects?",
                    postNrParam
                );
                final Request request = new FavoritesRequest(
                    url,
                    new ResponseHandler(listener, 21),
                    new CallbackAdapter(listener, 11),
                    activity,
                    3, false);
                // The request gets its own retry policy before it joins the shared queue from
                // GlobalVariables.
                request.setRetryPolicy(
                    new RetryPolicy(99999)
                );
                GlobalVariables.getInstance()
                    .addToRequestQueue(request);
            } else {
                final String paged = SearchUtils.buildPagedSearchUrl(
                    a,
                    a.googleMap.getProjection().getVisibleRegion(),
                    false,
                    1
                );
                VelretorApi.loadSearchResults(
                    new TabListener(this),
                    a,
                    paged, false
                );
            }
        } else {
            // marketingShown is true only on this default path, and only while the filter is
            // closed; the other two paths set it to false.
            if (!a.filterOpen) {
                a.marketingShown = true;
            } else {
                a.marketingShown = false;
            }
            // Only this path passes true as the third argument to buildPagedSearchUrl.
            final String searchUrl = SearchUtils.buildPagedSearchUrl(
                a,
                a.googleMap.getProjection().getVisibleRegion(),
                true,
                1
            );
            VelretorApi.loadSearchResults(
                new TabListener(this),
                a,
                searchUrl, false
            );
        }
    }

    public final boolean isListOpen() {
        return listContainer.getVisibility() == View.VISIBLE;
    }

    public final void refresh() {
        // Loads only after setVisible(true) has set sheetHeightPx to 2; after a close it is 0 and
        // nothing happens.
        if (MainActivity.sheetHeightPx != 2) {
            return;
        }
        final MainActivity a = activity;
        // Most loadListings paths read the map's visible region, so without a map a snackbar shows
        // an error instead.
        if (a.googleMap != null) {
            loadListings();
        } else {
            a.showSnackbarAboveNav(
                a.mapTouchView,
                a.getString(R.string.toast_google_maps_error),
                0, 2
            );
        }
    }

    /**
     * Saves the criteria under "SortCriteria" with apply(), which writes in the background, then
     * updates the label. It calls loadListings directly, so the sheetHeightPx and map checks in
     * refresh do not apply here.
     */
    public final void setSortCriteria(final MainActivity a, int criteria) {
        recyclerView.setAdapter(null);
        final SharedPreferences.Editor editor = a.getSharedPreferences("com.velretor.android.PREFERENCE_FILE", 0).edit();
        editor.putInt("SortCriteria", criteria);
        editor.apply();
        sortLabel.setText(NumberUtils.getSortLabel(a, criteria));
        loadListings();
    }
}
