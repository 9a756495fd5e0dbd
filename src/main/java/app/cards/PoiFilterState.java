/*
 * Tracks which saved search a filter panel is working with and forwards a chosen search to
 * SearchScreen2, which writes the search settings. Both entry points set current and value to the
 * same record before the settings are written. selectedSearch is never set in the code shown here.
 */
package app.cards;

import app.pricefilter.SearchScreen2;
import com.velretor.velretor.MainActivity;

/**
 * Selection state of a filter: the value that is applied (current), the value being edited
 * (value) and the saved search the user picked (selectedSearch), each a MetaRecord or null.
 * The details screen gives its points-of-interest panel a fresh, empty state.
 */
public class PoiFilterState {
    public Object value;
    public Object current;
    public Object selectedSearch;

    public PoiFilterState() {
    }

    /**
     * Opens a saved search for editing: it becomes the applied and the edited value, and its
     * parameters are written to the search settings and the filter panels (SearchScreen2).
     */
    public void applySearchParams(MainActivity activity, MetaRecord search) {
        this.current = search;
        this.value = search;
        // A new SearchScreen2 is created on each call rather than kept in a field.
        new SearchScreen2().applySearchParams(activity, search);
    }

    /** A favourite search opened from a link: the same as applySearchParams. */
    public void openFavoriteSearch(MainActivity activity, MetaRecord search) {
        applySearchParams(activity, search);
    }
}
