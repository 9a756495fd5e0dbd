/*
 * Copies a saved search's summary into the legacy screen's current-search fields and can reload
 * the map for it.
 */
package app.mapui;

import app.cards.MetaRecord;

import com.velretor.velretor.MainActivityOld;

/**
 * Opens a favourite search on the legacy map screen: its query becomes the screen's current
 * search (the one the next map search sends), and when asked the map reloads for it at once.
 */
public final class SavedSearchOpener {

    public void open(SearchMapController controller, MainActivityOld activity, MetaRecord search, boolean runNow) {
        // A missing search or summary leaves the current search untouched.
        if (search == null || search.summary == null) {
            return;
        }
        MainActivityOld.lastQuery = search.summary;
        activity.lastSearchText = search.summary;
        if (runNow) {
            // This reload passes false, while the filter drawer's reload passes true.
            SearchMapController.reloadMap(activity, false);
        }
    }
}
