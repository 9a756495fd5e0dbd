/*
 * Keeps the map's listing markers and its tile overlay in step with the camera and the search
 * settings, using only state held on the passed MainActivity and the ModelHolder dirty flags.
 * refreshMap is the hub that the camera-idle handler and the renamed entry points reach. When
 * shouldShowTiles returns true it takes the marker path: it clears any overlay and sends a search
 * for the visible region. Otherwise it drops the markers and lays a tile overlay. runSearch turns
 * the query into a request URL and queues it only when it differs from activity.searchQuery.
 * updateMarkers merges items at identical coordinates and registers them with the cluster manager,
 * or falls back to tiles. markersDirty and tilesDirty make each teardown (resetMapState,
 * clearTileOverlay) run once per switch between the two modes.
 */
package app.map2;

import android.location.Location;
import android.view.View;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import app.velretor.api.FavoritesRequest;
import app.velretor.api.SearchErrorHandler;
import utils.NumberUtils;
import app.cards.MapItem;
import app.loader.ListingLoader;
import app.style.IconStyle;
import network.Request;
import retry.RetryPolicy;
import app.search.SearchCallback;
import text.StringUtils;
import app.velretor.util.SearchUtils;
import model.GlobalVariables;

/**
 * Has no fields of its own, so calls from different screens all act on the one map state kept by
 * the activity and ModelHolder.
 */
public final class MapController {

    /**
     * Marker mode applies when zoom is above 14.5 or any of detailsPending, searchAreaChanged,
     * isPremium or a sheetHeightPx of 2 holds. It then drops pending markers now off screen and
     * registers the merged items with eventBus, selectedIds, pendingMarkers and the cluster
     * manager. Otherwise it clears markers and re-adds the tile overlay.
     */
    public static void updateMarkers(MainActivity activity, ArrayList<MapItem> mapItems) {
        // compress overlapping items into one greater item with all details
         ArrayList<MapItem> finalMarkers = new ArrayList<>();
         // Ids already folded into an earlier item's group; an item found here is skipped rather
         // than heading its own group.
         ArrayList<Long> usedIds = new ArrayList<Long>();

         for (int k=0; k < mapItems.size(); k++) {

             if (!usedIds.contains(mapItems.get(k).id)) {

                 // Counts the group including item k, so 1 means no other item shares its
                 // position.
                 int markers = 1;
                 ArrayList<Long> overlappingIds = new ArrayList<>();
                 ArrayList<Integer> overlappingSizes = new ArrayList<>();
                 overlappingIds.add(mapItems.get(k).id);
                 overlappingSizes.add(mapItems.get(k).type);
                 // Only later items are scanned, so each group is headed by its first item in
                 // input order. Example: A and B at (1,2), C at (3,4), D at (1,2) make A carry [A,
                 // B, D] with markers 3, and C stays alone.
                 for (int l=k+1; l < mapItems.size(); l++) {
                     // Exact double equality: positions that differ at all stay separate markers.
                     if ((mapItems.get(k).position.latitude == mapItems.get(l).position.latitude) &&
                             (mapItems.get(k).position.longitude == mapItems.get(l).position.longitude)) {
                         usedIds.add(mapItems.get(l).id);
                         markers++;
                         overlappingIds.add(mapItems.get(l).id);
                         overlappingSizes.add(mapItems.get(l).type);
                     }
                 }
                 if (markers > 1) {
                         // The first item at a shared position carries the whole group: every id
                         // and property type, in input order, plus the count, e.g. three listings at
                         // one address give ids [a, b, c] and markers 3.
                         mapItems.get(k).cluster = new IconStyle(overlappingIds, overlappingSizes,markers, 9);
                         finalMarkers.add(mapItems.get(k));
                 } else {
                     finalMarkers.add(mapItems.get(k));
                 }
             }
          }

        activity.eventBus.rebuild();


        // Uses the same 14.5 zoom threshold as shouldShowTiles, but this test also honours
        // isPremium and a sheetHeightPx of 2, and it ignores location search.
        if ((activity.googleMap.getCameraPosition().zoom > 14.5f) || (activity.detailsPending) || (activity.searchAreaChanged) || (activity.isPremium) || (MainActivity.sheetHeightPx == 2)) {

            if (activity.heatmapOverlay != null) {
                activity.heatmapOverlay.setVisible(false);
                activity.heatmapOverlay.remove();
            }
            VisibleRegion visibleRegion = activity.googleMap.getProjection().getVisibleRegion();
            // pending markers that now lie outside the visible region
            ArrayList<Long> toRemove = new ArrayList<>();
            try {
                // Bounds from the region corners: farLeft gives top and left, nearLeft gives
                // bottom, farRight gives right. A marker is off screen when its latitude is
                // outside [bottom, top] or its longitude is outside [left, right].
                double top = visibleRegion.farLeft.latitude;
                double bottom = visibleRegion.nearLeft.latitude;
                double right = visibleRegion.farRight.longitude;
                double left = visibleRegion.farLeft.longitude;
                for (int k = 0; k < activity.pendingMarkers.size(); k++) {
                    // Ids with no entry in eventBus are skipped, so they are not removed here.
                    if (activity.eventBus.get(activity.pendingMarkers.get(k)) != null) {
                        double lat = ((MapItem) activity.eventBus.get(activity.pendingMarkers.get(k))).position.latitude;
                        double lng = ((MapItem) activity.eventBus.get(activity.pendingMarkers.get(k))).position.longitude;
                        if (lat < bottom || lat > top || lng < left || lng > right) {
                            toRemove.add(activity.pendingMarkers.get(k));
                        }
                    }
                }
            } catch (Exception e) {
            }

            // Each off-screen marker leaves selectedIds and the cluster manager. A failure for one
            // id is ignored and the loop goes on. The ids leave pendingMarkers only after the new
            // items are added.
            for (int k=0; k < toRemove.size(); k++) {
                try {
                    activity.selectedIds.remove(activity.eventBus.get(toRemove.get(k)));
                    activity.clusterManager.removeItem((MapItem) activity.eventBus.get(toRemove.get(k)));
                } catch (Exception e) {
                }
            }
            activity.eventBus.rebuild();
            // Centre of the view as the mean of the far-left and near-right corners, e.g.
            // latitudes 56.0 and 55.0 give 55.5.
            double center = (visibleRegion.farLeft.latitude + visibleRegion.nearRight.latitude) / 2;
            double lngCtr = (visibleRegion.farLeft.longitude + visibleRegion.nearRight.longitude) / 2;
            // Smallest distance in metres from the centre to an unmerged marker; -1 means none has
            // been measured yet.
            float topD = -1;

            for (int i = 0; i < finalMarkers.size(); i++) {
                if (finalMarkers.get(i).cluster != null) {
                    // A merged item is registered once per id it carries. Each id maps to the same
                    // carrier in eventBus and enters pendingMarkers. The carrier is also added to
                    // selectedIds once per id, so three ids add it three times.
                    for (int k = 0; k < ((ArrayList<Long>) finalMarkers.get(i).cluster.items).size(); k++) {
                        activity.selectedIds.add(finalMarkers.get(i));
                        activity.eventBus.put(((ArrayList<Long>) finalMarkers.get(i).cluster.items).get(k), finalMarkers.get(i));
                        activity.pendingMarkers.add(((ArrayList<Long>) finalMarkers.get(i).cluster.items).get(k));
                    }
                } else {
                    if (finalMarkers.get(i).cluster == null) {
                        float[] results = new float[1];
                        Location.distanceBetween(center, lngCtr, finalMarkers.get(i).position.latitude, finalMarkers.get(i).position.longitude, results);

                        // The first distance seeds topD; later ones replace it only when smaller,
                        // e.g. 300, 120, 450 leave 120.
                        if (topD == -1) {
                            topD = results[0];
                        } else {
                            if (topD > results[0]) {
                                topD = results[0];
                            }
                        }
                    }
                    try {
                        activity.selectedIds.add(finalMarkers.get(i));
                        activity.eventBus.put(finalMarkers.get(i).id, finalMarkers.get(i));
                        activity.pendingMarkers.add(finalMarkers.get(i).id);
                    } catch (Exception e) {
                    }
                }
            }

            activity.eventBus.rebuild();

            // Stale ids leave pendingMarkers after the new ones are added; removeAll drops every
            // occurrence of each id.
            try { activity.pendingMarkers.removeAll(toRemove); } catch (Exception e) {}

            try {
                // Items reach the cluster manager only once a camera idle has set uiEnabled or
                // while locatingNow is set. Otherwise the maps are filled but nothing is drawn.
                if ((activity.uiEnabled) || (activity.locatingNow)) {

                    activity.clusterManager.addItems(activity.selectedIds);

                    // With a sheetHeightPx of 2, the chips view is refreshed in place of
                    // re-clustering.
                    if (MainActivity.sheetHeightPx != 2) {
                        activity.clusterManager.cluster();
                    } else {
                        activity.chipsController.refresh();
                    }
                    // The zoom-out hint needs an empty result, the side menu and UI enabled, and
                    // no area set.
                    if ((activity.selectedIds.size() == 0) && activity.sideMenuEnabled) {
                        if ((activity.uiEnabled) && (activity.settingsHelper.getArea(activity).equals("")))
                        activity.mapHelper.showZoomOutHint(activity);
                    }
                    CameraPosition cPos = activity.googleMap.getCameraPosition();
                    if (activity.loadingBar != null) {
                        activity.loadingBar.setVisibility(View.GONE);
                        activity.keyboardVisible = false;
                    }
                }
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
            }

            // open the first result once, if requested and the details view is hidden
            if (finalMarkers.size() > 0) {
                // Merging keeps input order, so this is the first item of mapItems.
                MapItem firstItem = finalMarkers.get(0);
                if (activity.autoOpenFirst && activity.detailsSheet.getVisibility() != View.VISIBLE && activity.firstResultPending) {
                    activity.firstResultPending = false;
                    activity.mapHelper.refreshMap(activity, firstItem);
                }
            }
        } else {
            // Tile mode. Only when an overlay exists is it removed and the map cleared. Route
            // markers and the route area are then redrawn, because GoogleMap.clear() removes every
            // marker, shape and overlay.
            if (activity.heatmapOverlay != null) {
                activity.heatmapOverlay.setVisible(false);
                activity.heatmapOverlay.remove();
                activity.googleMap.clear();
                if (activity.mapOverlayController.distanceEnabled) activity.mapOverlayController.controller.updateRouteMarkers();
                if (!activity.settingsHelper.getSearchText(activity).equals("")) activity.mapOverlayController.controller.drawRouteArea();
            }
            // clearAll and addTileOverlay run even when there was no earlier overlay.
            activity.mapHelper.clearAll(activity);
            activity.clusterController.addTileOverlay(activity);
        }
    }

    /**
     * Both branches build the URL from the visible region; the third argument is true only for a
     * manual call.
     */
    public static String buildSearchQuery(MainActivity activity, boolean autoCall) {
        String searchQuery = "";
        if (autoCall) {

            searchQuery = SearchUtils.buildSearchUrl(activity, activity.googleMap.getProjection().getVisibleRegion(), false);
       } else {
            searchQuery = SearchUtils.buildSearchUrl(activity, activity.googleMap.getProjection().getVisibleRegion(), true);
        }
        return searchQuery;
    }

    /**
     * Runs only while markersDirty is set, and clears the flag, so a second call does nothing
     * until it is set again. Every marker collection is emptied and the empty manager
     * re-clustered. Any exception is swallowed.
     */
    public static void resetMapState(MainActivity activity) {
        if (ModelHolder.markersDirty) {
            try {
                if (activity.drawerPanel != null) activity.drawerPanel.c();
                ModelHolder.markersDirty = false;
                activity.selectedIds.clear();
                activity.eventBus.clear();
                activity.pendingMarkers.clear();
                activity.clusterManager.clearItems();
                activity.clusterManager.cluster();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs only while tilesDirty is set and clears the flag, even when no overlay exists. After
     * the map is cleared, the route markers and area are redrawn.
     */
    public static void clearTileOverlay(MainActivity activity) {
        if (ModelHolder.tilesDirty) {
            ModelHolder.tilesDirty = false;
            if (activity.heatmapOverlay != null) {
                activity.loadingBar.setVisibility(View.GONE);
                activity.heatmapOverlay.setVisible(false);
                activity.heatmapOverlay.remove();
                activity.heatmapOverlay.clearTileCache();
                activity.googleMap.clear();
                if (activity.mapOverlayController.distanceEnabled) activity.mapOverlayController.controller.updateRouteMarkers();
                if (!activity.settingsHelper.getSearchText(activity).equals("")) activity.mapOverlayController.controller.drawRouteArea();
            }
        }
    }

    /**
     * Returns false only when area and search text are both empty and location search is on, and
     * in that case also resets searchAreaChanged. A set area or text, or location search off,
     * counts as filtered.
     */
    public static boolean hasSearchFilters(MainActivity activity) {
        if ((activity.settingsHelper.getArea(activity).equals("")) && (activity.settingsHelper.getSearchText(activity).equals("")) &&
                (activity.settingsHelper.isLocationSearch(activity))) {
            activity.searchAreaChanged = false;
            return false;
        }
        return true;
    }

    /**
     * True sends refreshMap down the marker path: zoom above 14.5, a changed search area, location
     * search or pending details.
     */
    public static boolean shouldShowTiles(MainActivity activity) {
        return (activity.googleMap.getCameraPosition().zoom > 14.5f) || (activity.searchAreaChanged) || (activity.settingsHelper.isLocationSearch(activity)) || (activity.detailsPending);
    }

    /**
     * Stores the new overlay in heatmapOverlay, replacing the reference to any earlier one. The
     * loading bar is hidden only when showAds is on and the keyboard is not visible.
     */
    public static void addTileLayer(MainActivity activity) {
        if (activity.drawerPanel != null) activity.drawerPanel.c();
        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions().tileProvider(new ActivityTileProvider(activity, 1));
        activity.heatmapOverlay = activity.googleMap.addTileOverlay(tileOverlayOptions);
        if ((activity.showAds) && (!activity.keyboardVisible)) {
            activity.loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only the text before the first ", " is used. The letters æ, ø and å in either case become
     * their UTF-8 percent escapes, and spaces become '+', e.g. "q=å ø" becomes "q=%C3%A5+%C3%B8".
     */
    public final void runSearch(MainActivity activity, String searchURL, boolean useDefault) {
        SearchCallback callback = new SearchCallback(this, activity, useDefault);

        String[] parts = searchURL.split(", ");
        String urlC = parts[0];
        urlC = urlC.replace("æ", "%C3%A6");
        urlC = urlC.replace("Æ", "%C3%86");
        urlC = urlC.replace("ø", "%C3%B8");
        urlC = urlC.replace("Ø", "%C3%98");
        urlC = urlC.replace("å", "%C3%A5");
        urlC = urlC.replace("Å", "%C3%85");
        String urL;
        if (urlC.contains(" ")) {

            urL = StringUtils.concat("https://api.listings.example/api/v2/search/results?", urlC.replace(" ", "+"));
        } else {
            urL = StringUtils.concat("https://api.listings.example/api/v2/search/results?", urlC);
        }

        // Both flags come from substrings of the encoded query. detailsPending is set on every
        // call, even when no request is sent.
        boolean isMunicipality = urlC.contains("area");
        boolean isSearchQuery = urlC.contains("stednavn") || urlC.contains("Stednavn");
        activity.detailsPending = isSearchQuery;
        String searchParams = urL;
        String oldSearchParams = activity.searchQuery;
        // A request is sent only when the URL differs from the last one, so repeated idles over
        // the same view (the camera-idle listener and the touch handler's idle timer both
        // refresh) add no duplicate requests; the URL is forgotten when its pins are cleared.
        if (!oldSearchParams.equals(searchParams)) {
            activity.searchQuery = searchParams;

            ListingLoader listingLoader = new ListingLoader(searchParams, activity, isMunicipality, callback);
            SearchErrorHandler errorListener = new SearchErrorHandler(activity, 1);
            Request request = new FavoritesRequest(searchParams, listingLoader, errorListener, activity, 16, false);
            request.retryPolicy = new RetryPolicy(99999);
            GlobalVariables.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * Sets uiEnabled, which updateMarkers and refreshMap need before markers or searches go out.
     * The zoom-out card shows once when zoom drops below 7, and showTutorial re-arms it when zoom
     * returns to 7 or more.
     */
    public final void onCameraIdle(MainActivity activity) {
        activity.uiEnabled = true;
        if (activity.googleMap.getCameraPosition().zoom < 7) {
            if (activity.showTutorial) {
                activity.showTutorial = false;
                activity.primaryInfoCard.show(3500, activity.getResources().getString(R.string.zoom_out), "icon_zoom_out", "#D55745");
            }
        } else {
            activity.showTutorial = true;
        }

        float zoom = (float) activity.googleMap.getCameraPosition().zoom;
        double topLeftLa = (double) activity.googleMap.getProjection().getVisibleRegion().farLeft.latitude;
        double topLeftLo = (double) activity.googleMap.getProjection().getVisibleRegion().farLeft.longitude;
        double topRightLa = (double) activity.googleMap.getProjection().getVisibleRegion().farRight.latitude;
        double topRightLo = (double) activity.googleMap.getProjection().getVisibleRegion().farRight.longitude;
        double bottomLeftLa = (double) activity.googleMap.getProjection().getVisibleRegion().nearLeft.latitude;
        double bottomLeftLo = (double) activity.googleMap.getProjection().getVisibleRegion().nearLeft.longitude;
        double bottomRightLa = (double) activity.googleMap.getProjection().getVisibleRegion().nearRight.latitude;
        double bottomRightLo = (double) activity.googleMap.getProjection().getVisibleRegion().nearRight.longitude;

        refreshMap(activity, false);
    }

    /** refreshMap under the name the search and location code call it by. */
    public final void refresh(MainActivity activity, boolean manual) {
        refreshMap(activity, manual);
    }

    /** refreshMap under the name the filter panel calls it by after its filters changed. */
    public final void reload(MainActivity activity, boolean manual) {
        refreshMap(activity, manual);
    }

    /** refreshMap after the search screen applied a suggestion, its first answer framed (fitPending). */
    public final void apply(MainActivity activity, boolean manual) {
        activity.fitPending = true;
        refreshMap(activity, manual);
    }

    /** refreshMap under the name the route and drawing tools call it by. */
    public final void update(MainActivity activity, boolean manual) {
        refreshMap(activity, manual);
    }

    /**
     * Lays the map out for the current camera once the main view is back (the camera-idle work:
     * zoom hint and a fresh search for the visible region).
     */
    public final void applyLayout(MainActivity activity) {
        onCameraIdle(activity);
    }

    /**
     * Does nothing while the user is located or details are open. A null map only hides the
     * loading bar. A manual refresh with filters clears tiles and markers and searches at once,
     * skipping the zoom checks.
     */
    public final void refreshMap(MainActivity activity, boolean manual) {
        if (activity.googleMap == null) {
            if (activity.loadingBar != null) {
                activity.loadingBar.setVisibility(View.GONE);
                return;
            }
        } else if ((!MainActivity.userLocated) && (!activity.detailsOpen)) {
            if ((manual) && (MainActivity.sheetHeightPx == 2)) {
                activity.chipsController.refresh();
            }

            if (manual) {
                // A manual refresh asks for fresh results even for the URL last sent.
                activity.searchQuery = "";
                clearTileOverlay(activity);
                resetMapState(activity);

                // Without filters, a manual refresh falls through to the zoom-based paths below.
                if (hasSearchFilters(activity)) {
                    runSearch(activity, buildSearchQuery(activity, manual), manual);
                    activity.locatingNow = false;
                    return;
                }
            }

            if (shouldShowTiles(activity)) {
                // Set before the overlay is cleared, so resetMapState and a later switch to tiles
                // know markers may exist.
                ModelHolder.markersDirty = true;
                boolean hadActiveOverlay = activity.heatmapOverlay != null && activity.heatmapOverlay.isVisible();
                clearTileOverlay(activity);
                // Always clear state when overlay disappears
                if (hadActiveOverlay) {
                    resetMapState(activity);
                }

                if (manual) {
                    runSearch(activity, buildSearchQuery(activity, manual), manual);
                } else {
                    // mode holds the comparison with the previously saved camera. It stays 0 on
                    // the first pass after startup, because firstRun is set then, and when
                    // navigationOpen was unset.
                    int mode = 0;
                    if (activity.navigationOpen) {
                        int cameraChange = 0;
                        // An IllegalStateException from the comparison leaves cameraChange at 0.
                        try {
                            cameraChange = NumberUtils.compareCamera(activity.googleMap.getCameraPosition(), activity.savedCamera);
                        } catch (IllegalStateException ise) {
                        }
                        if (!MainActivity.firstRun) {
                            MainActivity.firstRun = true;
                        } else {
                            mode = cameraChange;
                        }
                    }
                    // The current camera is saved for the next comparison before any early return.
                    activity.navigationOpen = true;
                    CameraPosition cameraPosition = activity.googleMap.getCameraPosition();
                    activity.savedCamera = cameraPosition;

                    // A nonzero mode while locatingNow skips the search.
                    if ((mode != 0) && (activity.locatingNow)) {
                        return;
                    }
                    activity.googleMap.getProjection().getVisibleRegion();
                    if ((activity.uiEnabled) || (activity.locatingNow)) {
                            runSearch(activity, buildSearchQuery(activity, manual), manual);
                    }
                }
            } else {
                // Manual refresh while zoomed out: markers are reset, searchAreaChanged is
                // forgotten, tiles are marked dirty, and the map is cleared with route shapes
                // redrawn. showAds is set before addTileLayer, so it hides the bar unless the
                // keyboard is visible.
                if (manual) {
                    resetMapState(activity);
                    activity.searchAreaChanged = false;
                    ModelHolder.tilesDirty = true;
                    activity.googleMap.clear();
                    if (activity.mapOverlayController.distanceEnabled) activity.mapOverlayController.controller.updateRouteMarkers();
                    if (!activity.settingsHelper.getSearchText(activity).equals("")) activity.mapOverlayController.controller.drawRouteArea();

                    activity.loadingBar.setVisibility(View.GONE);
                    activity.showAds = true;
                    addTileLayer(activity);
                } else {
                    // Markers are torn down only when marked dirty or some are pending.
                    // searchQuery is emptied so the next marker search is sent even for the same
                    // URL.
                    if ((ModelHolder.markersDirty) || (activity.pendingMarkers.size() > 0)) {
                        try {
                            ModelHolder.markersDirty = false;
                            if (activity.drawerPanel != null) activity.drawerPanel.c();
                            activity.selectedIds.clear();
                            activity.eventBus.clear();
                            activity.pendingMarkers.clear();
                            activity.clusterManager.clearItems();
                            activity.clusterManager.cluster();
                            activity.searchQuery = "";
                        } catch (Exception e) {
                        }
                    }
                    // Set so the next switch to markers removes this overlay through
                    // clearTileOverlay.
                    ModelHolder.tilesDirty = true;
                    addTileLayer(activity);
                }
            }
        }
    }


}
