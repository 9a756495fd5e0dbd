/*
 * Opens and closes the map's results panel for MainActivityOld and loads results for what the map
 * shows. The small alias methods all lead to hideFilterPanel or showResultsPanel. showResultsPanel
 * animates the panel in and picks a source from which bar or icon is visible: stored marker lists
 * go through showSearchResults, and otherwise loadMapResults runs. Both end in VelretorApi listing
 * or map-search requests. onResponse hands the response's "Results" array to a MapPinLoader
 * thread. State is shared through activity fields such as overlayCount, orientationState,
 * pendingItems and the static lastQuery.
 */
package app.handlers;

import app.velretor.api.VelretorApi;
import app.velretor.api.MapPinLoader;
import app.velretor.util.SearchUtils;
import app.cards.MapItem;
import favoritesearch.SearchListAdapter;
import app.mapui.ViewDrawables;

import network.ErrorEvent;
import network.ErrorListener;
import network.ResourceFactory;
import utils.NumberUtils;

import android.view.View;
import android.widget.ImageView;

import com.velretor.velretor.MainActivityOld;
import com.velretor.velretor.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchCallback implements ResourceFactory, ErrorListener {

    public MainActivityOld activity;

    public SearchCallback(MainActivityOld act) {
        activity = act;
    }

    /** Closes the results panel: hideFilterPanel under the name the results' callers use. */
    public void dismiss() {
        hideFilterPanel();
    }

    /** dismiss under the name the result loaders call when a search brings nothing to show. */
    public void reset() {
        dismiss();
    }

    /** dismiss under the name the cluster pass calls. */
    public void hide() {
        dismiss();
    }

    /** showResultsPanel under the name the cluster pass calls once the markers are in (g17). */
    public void update(boolean hqLoad) {
        showResultsPanel(hqLoad);
    }

    /** showResultsPanel under the name the drawer calls when the results popup is open (g17). */
    public void toggle(boolean hqLoad) {
        showResultsPanel(hqLoad);
    }

    /** Closes the filter panel (hideFilterPanel) when expanded is false, as the refresh tasks call it. */
    public void setExpanded(boolean expanded) {
        if (!expanded) {
            hideFilterPanel();
        }
    }

    /**
     * Reverses showResultsPanel. overlayCount is reset on every call, but the views are only
     * touched while menuPanel is visible, so a second call changes nothing else.
     */
    public void hideFilterPanel() {
        activity.overlayCount = 0;
        if (activity.menuPanel.getVisibility() == View.VISIBLE) {
            MainActivityOld.orientationState = 0;

            // Detaching the adapter empties the grid before it is hidden.
            activity.gridList.setAdapter(null);
            activity.gridList.setVisibility(View.GONE);
            NumberUtils.animateOut(300, 0, activity.menuPanel);
            NumberUtils.animateOut(300, 0, activity.bottomTitleView);
            NumberUtils.animateOut(300, 0, activity.iconSettings);
            NumberUtils.animateIn(300, 0.5f, activity.centerIcon);
            NumberUtils.animateIn(300, 0.5f, activity.logoView);
            NumberUtils.animateIn(300, 0, activity.iconSave);
            NumberUtils.animateIn(300, 0, activity.iconShare);
            NumberUtils.animateOut(150, 0, activity.iconLeft);
            // The icon held in maxGardenSize comes back only when forcedSaleFilter reports alerts.
            // showResultsPanel fades that icon out.
            if (activity.dialogHelper.forcedSaleFilter != null && ((SearchListAdapter) activity.dialogHelper.forcedSaleFilter).hasAlerts) {
                NumberUtils.animateIn(300, 0.5f, (ImageView) activity.dialogHelper.maxGardenSize);
            }
            // The left icon is swapped to the menu image between its fade-out and fade-in.
            ViewDrawables.setImageFromRes(activity, R.drawable.ic_menu_white_24dp, activity.iconLeft);
            NumberUtils.animateIn(150, 0, activity.iconLeft);
        }
    }

    /**
     * Keeps only the markers inside the map's visible region, then either requests their listings
     * by id or falls back to a map search.
     */
    public void showSearchResults(final ArrayList<MapItem> markers) {

        ArrayList<MapItem> candidates = new ArrayList<>();

        // Any exception here, such as a missing map projection, stops the filtering and keeps the
        // candidates found so far.
        try {
            double lat_a = activity.map.getProjection().getVisibleRegion().farLeft.latitude;
            double lat_b = activity.map.getProjection().getVisibleRegion().nearLeft.latitude;
            double lng_a = activity.map.getProjection().getVisibleRegion().farRight.longitude;
            double lng_b = activity.map.getProjection().getVisibleRegion().farLeft.longitude;

            for (int i = 0; i < markers.size(); i++) {
                if (markers.get(i) != null) {
                    double g1 = markers.get(i).position.latitude;
                    double g2 = markers.get(i).position.longitude;
                    // The bounds are strict. Example: with latitudes 59.9 to 60.0, a marker at
                    // 59.95 is kept and one at exactly 60.0 is dropped.
                    if (g1 > lat_b && g1 < lat_a && g2 > lng_b && g2 < lng_a) {
                        candidates.add(markers.get(i));
                    }
                }
            }
        } catch (Exception err) {}

        candidates.size();
        // With no candidates, a search on the decoded last search text is issued. A decoding
        // failure searches with an empty string instead.
        if (candidates.size() == 0) {
            String searchText;
            try {
                searchText = URLDecoder.decode(activity.lastSearchText, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                searchText = "";
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                searchText = "";
            }
            VelretorApi.loadMapSearch(activity, searchText, activity.pendingItems, false);
        }

        // Example: 1001 candidates with none of the three views visible give the too-wide message;
        // 1000 candidates still load. When there are no candidates, the else branch also runs, and
        // with no bar or icon showing it issues a second map search.
        if (candidates.size() > 1000 && activity.topBar.getVisibility() != View.VISIBLE && activity.filterBar.getVisibility() != View.VISIBLE && activity.infoIcon.getVisibility() != View.VISIBLE) {
            activity.actionHelper.dismiss();
            MainActivityOld.orientationState = 0;
            activity.showSnackbar(null, activity.getResources().getString(R.string.search_too_wide), 0, 5);
        } else {
            activity.gridList.setPadding(0, NumberUtils.dpToPx(activity, 85), 0, NumberUtils.dpToPx(activity, 75));
            ArrayList<Long> selected = new ArrayList<Long>();
            for (int i = 0; i < candidates.size(); i++) {
                selected.add(Long.valueOf(candidates.get(i).id));
            }

            activity.secondaryLoader.setVisibility(View.VISIBLE);
            activity.gridList.setVisibility(View.GONE);

            if (activity.infoIcon.getVisibility() == View.VISIBLE) {
                if (selected.size() != 0) {
                    ArrayList<Integer> asdf = new ArrayList<Integer>();
                    // A new random value is stored in overlayCount and sent with the request;
                    // hideFilterPanel resets it to 0.
                    activity.overlayCount = new Random().nextInt();
                    VelretorApi.loadListingAt(activity, asdf, selected, 0, activity.overlayCount);
                }
            } else if (activity.topBar.getVisibility() == View.VISIBLE || activity.filterBar.getVisibility() == View.VISIBLE) {
                selected = new ArrayList<Long>();
                for (MapItem markersFav : candidates) {
                    selected.add(Long.valueOf(markersFav.id));
                }
                if (selected.size() != 0) {
                    ArrayList<Integer> asdf = new ArrayList<Integer>();
                    activity.overlayCount = new Random().nextInt();
                    VelretorApi.loadListingAt(activity, asdf, selected, 0, activity.overlayCount);
                }
            } else {
                // When no bar or icon is visible, the search covers the whole visible region
                // rather than the filtered ids.
                String msg = SearchUtils.buildMapQuery(activity, activity.map.getProjection().getVisibleRegion(), true);
                VelretorApi.loadMapSearch(activity, msg, activity.pendingItems, false);
            }
        }

    }

    /**
     * Requests results for the current mode. Saved buildings are used when infoIcon shows, the
     * last query when a top or filter bar shows, and otherwise the visible map region.
     */
    public void loadMapResults(boolean hqLoad) {
        boolean overlayRequested = false;

        // The top padding of 85 dp is only given when priceLabel or infoIcon is visible; the
        // bottom padding is always 75 dp.
        if (activity.priceLabel.getVisibility() != View.VISIBLE && activity.infoIcon.getVisibility() != View.VISIBLE) {
            activity.gridList.setPadding(0, 0, 0, NumberUtils.dpToPx(activity, 75));
        } else {
            activity.gridList.setPadding(0, NumberUtils.dpToPx(activity, 85), 0, NumberUtils.dpToPx(activity, 75));
        }

        activity.secondaryLoader.setVisibility(View.VISIBLE);
        activity.gridList.setVisibility(View.GONE);

        if (activity.infoIcon.getVisibility() == View.VISIBLE) {

            ArrayList<Long> selected = new ArrayList<Long>();
            for (MapItem markersFav : (HashSet<MapItem>) activity.savedBuildingIds) {
                selected.add(Long.valueOf(markersFav.id));
            }

            if (selected.size() != 0) {
                activity.overlayCount = new Random().nextInt();
                VelretorApi.loadListingAt(activity, new ArrayList<Integer>(), selected, 0, activity.overlayCount);
            }

        } else if (activity.topBar.getVisibility() == View.VISIBLE || activity.filterBar.getVisibility() == View.VISIBLE) {

            // The start date is added only when no "StartDate" is present. Because lastQuery is
            // static, later calls find it and do not add it again.
            if (!MainActivityOld.lastQuery.contains("StartDate"))
                MainActivityOld.lastQuery = MainActivityOld.lastQuery + "&StartDate=1990-01-01";

            VelretorApi.loadMapSearch(activity, "?" + MainActivityOld.lastQuery, new ArrayList<>(), true);

        } else {

            if (activity.priceLabel.getVisibility() == View.VISIBLE) {
                overlayRequested = true;
                if (activity.overlayMarkers != null) {
                    // pendingItems is filled from overlayMarkers only when it is empty, so ids
                    // already pending are kept.
                    if (activity.pendingItems.size() == 0) {
                        for (int i = 0; i < activity.overlayMarkers.size(); i++) {
                            activity.pendingItems.add(Long.valueOf(((MapItem) activity.overlayMarkers.get(i)).id));
                        }
                    }
                }
            }

            // This check comes after pendingItems is filled, so those ids stay queued even when no
            // search can run.
            if (activity.map == null) {
                activity.showSnackbar(activity.centerIcon, activity.getString(R.string.reverse_map_failed), 0, 2);
                return;
            }

            // hqLoad builds the query with false and sends false for the overlay. The normal load
            // builds it with true and passes overlayRequested.
            if (hqLoad) {
                String searchString = SearchUtils.buildMapQuery(activity, activity.map.getProjection().getVisibleRegion(), false);
                VelretorApi.loadMapSearch(activity, searchString, activity.pendingItems, false);
            } else {
                String searchString = SearchUtils.buildMapQuery(activity, activity.map.getProjection().getVisibleRegion(), true);
                VelretorApi.loadMapSearch(activity, searchString, activity.pendingItems, overlayRequested);
            }

        }
    }

    public void showResultsPanel(boolean hqLoad) {
        // orientationState is 2 while the panel is open; hideFilterPanel sets it back to 0.
        MainActivityOld.orientationState = 2;

        activity.gridList.setVisibility(View.GONE);
        activity.searchState.loadingView.setVisibility(View.GONE);
        activity.gridList.setAdapter(null);
        activity.menuPanel.setVisibility(View.VISIBLE);

        NumberUtils.animateIn(300, 0, activity.menuPanel);
        NumberUtils.animateIn(300, 0, activity.bottomTitleView);
        NumberUtils.animateIn(300, 0, activity.iconSettings);
        NumberUtils.animateOut(300, 0.5f, activity.centerIcon);
        NumberUtils.animateOut(300, 0.5f, activity.logoView);
        NumberUtils.animateOut(300, 0, activity.iconSave);
        NumberUtils.animateOut(300, 0, activity.iconShare);
        NumberUtils.animateOut(150, 0, activity.iconLeft);
        ViewDrawables.setImageFromRes(activity, R.drawable.ic_keyboard_arrow_down_white_24dp, activity.iconLeft);
        NumberUtils.animateIn(150, 0, activity.iconLeft);

        if (activity.dialogHelper.maxGardenSize != null && ((View) activity.dialogHelper.maxGardenSize).getVisibility() == View.VISIBLE) {
            NumberUtils.animateOut(300, 0.5f, (ImageView) activity.dialogHelper.maxGardenSize);
        }

        if (activity.infoIcon.getVisibility() == View.VISIBLE) {
            // The dialogHelper lists are passed as raw ArrayLists and read as MapItem markers.
            showSearchResults((ArrayList) activity.dialogHelper.minEnergy);
        } else if (activity.topBar.getVisibility() == View.VISIBLE || activity.filterBar.getVisibility() == View.VISIBLE) {
            showSearchResults((ArrayList) activity.dialogHelper.maxEnergy);
        } else {
            loadMapResults(hqLoad);
        }

    }

    @Override
    public void onResponse(Object response) {
        JSONObject job = null;
        JSONArray items = null;
        job = (JSONObject) response;
        String resp = job.toString();

        // When "Results" is missing, items stays null and the loader still starts with null.
        try {
            items = job.getJSONArray("Results");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        new MapPinLoader(this, items, new ArrayList<MapItem>()).start();
    }

    @Override
    public void onErrorResponse(ErrorEvent error) {
        // 7000 is passed as the snackbar's third argument, where the other calls here pass 0.
        activity.showSnackbar(null, activity.getResources().getString(R.string.loading_failed), 7000, 2);
        activity.navigationHelper.loadingIndicator.setVisibility(View.GONE);
    }

    /**
     * Leaves activity null. It must be assigned before any method that reads it is called.
     */
    public SearchCallback() {}

}
