/*
 * Holds the old screen and its filter controller, and turns a closed drawer or a picked place into
 * one full map reload.
 */
package app.mapui;

import com.google.android.gms.maps.model.VisibleRegion;
import com.velretor.velretor.MainActivityOld;

/**
 * The search actions of the old main screen's filter drawer: the drawer's controller and the
 * screen it belongs to, and the search run when the drawer is closed with new filters.
 */
public final class SearchActionHandler {
    /** The old main screen. */
    public MainActivityOld activity;

    /** The filter drawer's controller. */
    public SearchMapController searchMap;

    public SearchActionHandler(MainActivityOld activity, SearchMapController searchMap) {
        this.activity = activity;
        this.searchMap = searchMap;
    }

    /**
     * Runs the search with the filters just chosen in searchMap: the map's markers and overlays
     * are torn down and reloaded for them. region and allTypes are the arguments of the map query
     * (null and false: the current camera and the chosen types), which the reload builds anew.
     */
    public void performSearch(SearchMapController searchMap, MainActivityOld activity, VisibleRegion region, boolean allTypes) {
        // The reload uses the activity argument, not the activity field, and always passes true,
        // which SavedSearchOpener's reload does not.
        SearchMapController.reloadMap(activity, true);
    }

    /** The old screen's location box reports a picked place the same way: the map is searched again. */
    public void onLocationSelected(SearchMapController searchMap, MainActivityOld activity, VisibleRegion region, boolean allTypes) {
        // Both routes share performSearch, so a change there affects both.
        performSearch(searchMap, activity, region, allTypes);
    }
}
