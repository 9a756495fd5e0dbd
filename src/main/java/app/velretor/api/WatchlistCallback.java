/*
 * Serves as two different callbacks. As a network listener built with a MainActivity, action 0
 * handles a successful watchlist add and any other action handles a removal. Both log a Firebase
 * watchlist event, and a removal also drops the building from the watchlist tab's lists and
 * rebinds its RecyclerView. When the anchored flag is set, both paths reload the watchlist for a
 * logged-in user. As an animation listener built with an ActionBarContextView, it shows the bar on
 * start and applies a stored visibility on end unless the animation was cancelled.
 */
package app.velretor.api;

import analytics.AnalyticsHolder;
import app.compose.host.ErrorListener;
import retry.RetryPolicy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.listing3.ListingAdapter4;

import app.auth.ListenerStub;
import app.cards.ListingItem;
import app.map2.ModelHolder;
import app.messaging.ConfigHolder;
import app.prefs.AppPreferences;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import model.GlobalVariables;

public final class WatchlistCallback implements network.ResourceFactory, ViewPropertyAnimatorListener {
    /**
     * Holds either the MainActivity or the ActionBarContextView, depending on the constructor;
     * each role casts it to its own type, so an instance must only be used in the role its
     * constructor set up.
     */
    public final KeyEvent.Callback target;
    /**
     * Building id in the network role; in the animation role it is read as the visibility applied
     * when the animation ends.
     */
    public int buildingId;
    /**
     * Holds the anchored flag in the network role, where true triggers a watchlist reload, and the
     * cancellation flag in the animation role.
     */
    public boolean cancelled;
    // 0: added to the watchlist, 1: removed from the watchlist, 2: action bar animation
    public final int action;

    public WatchlistCallback(MainActivity settingsActivity, int buildingId, boolean anchored, int action) {
        this.action = action;
        this.target = settingsActivity;
        this.buildingId = buildingId;
        this.cancelled = anchored;
    }

    @Override
    public void onAnimationCancel(View view) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(View view) {
        // A cancelled animation leaves the visibility as it is; onAnimationStart clears the flag
        // so that the next run applies it.
        if (cancelled) {
            return;
        }
        ActionBarContextView actionBarView = (ActionBarContextView) target;
        // setVisibility drops the finished animation and applies the final visibility.
        actionBarView.setVisibility(buildingId);
    }

    @Override
    public void onAnimationStart(View view) {
        ((ActionBarContextView) target).setVisibility(View.VISIBLE);
        cancelled = false;
    }

    @Override
    public void onResponse(Object response) {
        switch (action) {
            case 0: {
                String responseStringMF = (String) response;
                MainActivity settingsActivity = (MainActivity) target;
                if (settingsActivity == null) return;
                // An exception anywhere below ends the handler silently, so a failure in logging
                // or in the reload skips the request queued after it.
                try {
                    AnalyticsHolder analytics = settingsActivity.analyticsTracker;
                    if (analytics != null) {
                        String nb = "added";
                        Bundle bundle = new Bundle();
                        bundle.putString("added_or_removed", nb);
                        int building_id = this.buildingId;
                        bundle.putInt("building_id", building_id);
                        ((FirebaseAnalytics) analytics.analytics).logEvent("watchlist", bundle);
                    }
                    // The watchlist reload runs only with a config holder and a stored login
                    // session; it sets the title and requests up to 500 watchlist-only results.
                    if (this.cancelled) {
                        ConfigHolder configHolder = (ConfigHolder) settingsActivity.tabsController.configHolder;
                        if (configHolder != null) {
                            MainActivity settingsActivity1 = (MainActivity) configHolder.activity;
                            settingsActivity1.preferences.getClass();
                            if (AppPreferences.getLoginSession(settingsActivity1) != null) {
                                MainActivity settingsActivity2 = (MainActivity) configHolder.activity;
                                String watchlist = settingsActivity2.getString(R.string.watchlist);
                                ((TextView) configHolder.titleView).setText(watchlist);
                                VelretorApi.loadSearchResults(new ListenerStub(configHolder, 2), settingsActivity2, "pageSize=500&searchOnlyWatchlist=true", true);
                            }
                        }
                    }
                    // After the add, a fresh watchlist request is queued with its own listener and
                    // model holder; the retry policy is replaced before queueing.
                    ErrorListener modelHelper = new ErrorListener(7);
                    network.Request request = new WatchlistRequest(new ListingViews(settingsActivity, modelHelper), new ModelHolder(settingsActivity, modelHelper), settingsActivity);
                    request.retryPolicy = new RetryPolicy(99999);
                    GlobalVariables.getInstance().addToRequestQueue(request);
                } catch (Exception e) {
                }
                return;
            }
            default: {
                String responseStringMF2 = (String) response;
                MainActivity settingsActivity3 = (MainActivity) target;
                try {
                    AnalyticsHolder analytics2 = settingsActivity3.analyticsTracker;
                    int buildingId2 = this.buildingId;
                    if (analytics2 != null) {
                        String nb2 = "removed";
                        Bundle bundle = new Bundle();
                        bundle.putString("added_or_removed", nb2);
                        bundle.putInt("building_id", buildingId2);
                        ((FirebaseAnalytics) analytics2.analytics).logEvent("watchlist", bundle);
                    }
                    // Finds the first listing whose id equals the removed building, drops that id
                    // from itemIds and the listing from items, then stops. For ids [5, 9, 12] and
                    // building 9, index 1 is removed, leaving [5, 12]; no match leaves both lists
                    // unchanged.
                    int i = 0;
                    while (true) {
                        if (i >= ((ArrayList) ((ConfigHolder) settingsActivity3.tabsController.configHolder).items).size()) {
                            break;
                        }
                        if (((ListingItem) ((ArrayList) ((ConfigHolder) settingsActivity3.tabsController.configHolder).items).get(i)).id == buildingId2) {
                            // contains guards the removal, and Integer.valueOf in the next call
                            // makes remove delete the id by value, since a plain int would remove
                            // by index.
                            if (((ArrayList) ((ConfigHolder) settingsActivity3.tabsController.configHolder).itemIds).contains(buildingId2)) {
                                ((ArrayList) ((ConfigHolder) settingsActivity3.tabsController.configHolder).itemIds).remove(Integer.valueOf(buildingId2));
                            }
                            ((ArrayList) ((ConfigHolder) settingsActivity3.tabsController.configHolder).items).remove(i);
                            break;
                        } else {
                            i++;
                        }
                    }
                    // The app state is pointed at the same items list, so both see later changes
                    // to it.
                    GlobalVariables listingApp = settingsActivity3.appState;
                    ConfigHolder configHolder2 = (ConfigHolder) settingsActivity3.tabsController.configHolder;
                    ArrayList listings = (ArrayList) configHolder2.items;
                    listingApp.listeners = listings;
                    MainActivity activity3 = settingsActivity3;
                    ConfigHolder configHolder3 = (ConfigHolder) settingsActivity3.tabsController.configHolder;
                    ArrayList list = (ArrayList) configHolder3.items;
                    // Every removal installs a new adapter and a one-column vertical staggered
                    // grid with item prefetch turned off, and makes the list visible.
                    ListingAdapter4 adapter = new ListingAdapter4(activity3, list);
                    ((RecyclerView) configHolder2.recyclerView).setAdapter(adapter);
                    ((RecyclerView) ((ConfigHolder) settingsActivity3.tabsController.configHolder).recyclerView).setVisibility(0);
                    RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                    layoutManager.setItemPrefetchEnabled(false);
                    ((RecyclerView) ((ConfigHolder) settingsActivity3.tabsController.configHolder).recyclerView).setLayoutManager(layoutManager);
                    // Same reload as the add path, done after the list has been rebound.
                    if (this.cancelled) {
                        ConfigHolder cfg3 = (ConfigHolder) settingsActivity3.tabsController.configHolder;
                        if (cfg3 != null) {
                            MainActivity activity4 = (MainActivity) cfg3.activity;
                            activity4.preferences.getClass();
                            if (AppPreferences.getLoginSession(activity4) != null) {
                                MainActivity activity5 = (MainActivity) cfg3.activity;
                                String watchlist2 = activity5.getString(R.string.watchlist);
                                ((TextView) cfg3.titleView).setText(watchlist2);
                                VelretorApi.loadSearchResults(new ListenerStub(cfg3, 2), activity5, "pageSize=500&searchOnlyWatchlist=true", true);
                            }
                        }
                    }
                } catch (Exception e2) {
                }
                return;
            }
        }
    }

    /**
     * buildingId stays 0 here, so unless it is assigned first, onAnimationEnd sets visibility 0,
     * which is View.VISIBLE.
     */
    public WatchlistCallback(ActionBarContextView actionBarView) {
        this.action = 2;
        this.target = actionBarView;
        this.cancelled = false;
    }
}
