/*
 * Keeps the last search's filter values as text pairs and sends every search trigger to one run
 * method. run uses the controller's search handler when there is one and otherwise reloads the map
 * directly. show, apply and handle differ only in who calls them.
 */
package app.mapui;

import com.google.android.gms.maps.model.VisibleRegion;
import com.velretor.velretor.MainActivityOld;

/**
 * The old main screen's search summary (SearchMapController.toolbarHelper): the filter values of
 * the last search as texts (each range as its from/to pair, empty when nothing is saved), and the
 * run of a search once the map is ready. Before that the callers show the filter helper instead.
 */
public class SearchSummary {
    /**
     * No field has an initializer, so each one is null until assigned.
     */
    public String storeLabel;
    public String storeQuery;
    public String storeExtra;
    public String stateValue;
    public String mapFrom;
    public String mapTo;
    public String listFrom;
    public String listTo;
    public String sortFrom;
    public String sortTo;
    public String pageFrom;
    public String pageTo;
    public String detailFrom;
    public String detailTo;
    public String panelFrom;
    public String panelTo;
    public String refreshFrom;
    public String refreshTo;
    public String adapterFrom;
    public String adapterTo;
    public String listValue;
    public String onlyValue;

    /**
     * Runs the search with the filters chosen in {@code controller}, as the filter drawer's
     * {@link SearchActionHandler#performSearch} does: the map's markers and overlays are torn down
     * and reloaded. {@code region} and {@code allTypes} are the map query's arguments (null and
     * false/true: the current camera and the chosen types), which the reload builds anew.
     */
    public void run(SearchMapController controller, MainActivityOld activity, VisibleRegion region, boolean allTypes) {
        // A null controller, or a controller without a searchScreen, falls through to the direct
        // reload.
        SearchActionHandler handler = controller != null ? controller.searchScreen : null;
        if (handler != null) {
            // The handler gets this method's arguments, not its own fields.
            handler.performSearch(controller, activity, region, allTypes);
        } else {
            // This fallback makes the same reloadMap(activity, true) call that performSearch
            // makes, so both paths give the same reload.
            SearchMapController.reloadMap(activity, true);
        }
    }

    /** Same as {@link #run}, as the swipe list's toggle-all calls it. */
    public void show(SearchMapController controller, MainActivityOld activity, VisibleRegion region, boolean allTypes) {
        run(controller, activity, region, allTypes);
    }

    /** Same as {@link #run}, as the result list's room filter calls it. */
    public void apply(SearchMapController controller, MainActivityOld activity, VisibleRegion region, boolean allTypes) {
        run(controller, activity, region, allTypes);
    }

    /** Same as {@link #run}, as the search-type icons call it. */
    public void handle(SearchMapController controller, MainActivityOld activity, VisibleRegion region, boolean allTypes) {
        run(controller, activity, region, allTypes);
    }
}
