/*
 * Serves two roles by kind. Kind 1 rejects NaN and infinite floating-point elements and then
 * writes the list as JSON through org.json. Kind 0 works from the type filter's parallel lists: it
 * sets the select-all icon and the type-active flag and stores the selected types. For kind 0,
 * refresh is the entry point: it updates the toggle first, then builds the query and list strings
 * and hands them to SearchNavigator.
 */
package app.search.filter;

import android.content.Context;
import android.widget.ImageView;

import app.settings.SearchNavigator;

import com.velretor.velretor.MainActivity;

import java.util.ArrayList;

import org.json.JSONArray;

import java.util.List;

/**
 * One class serving two roles, chosen by the kind given to the constructor. Kind 1 is the JSON
 * serializer (the app's inlined Gson): it turns a list into JSON text for the preferences, and
 * its static check rejects the floating-point values that JSON cannot hold. Kind 0 is the
 * property-type filter of the search drawer: ten type cards in rows, with keys, altKeys, states
 * and altStates as parallel lists (position i means the same card in each), plus the
 * select-all toggle icon.
 */
public final class ListSerializer {
    public final int kind;

    // Property-type filter (kind 0).
    public Object activity;
    public Object container;
    // The type cards (RelativeLayouts), in card order.
    public Object rows;
    // Query forms of each card's type: numeric ("type=3") and by name ("type=villa").
    public Object keys;
    public Object altKeys;
    // Whether each card is selected (Booleans, in card order).
    public Object states;
    public Object altStates;
    public boolean enabled;
    // The select-all icon.
    public Object toggle;

    public ListSerializer(int kind) {
        this.kind = kind;
    }

    /**
     * Throws IllegalArgumentException for NaN and the infinities, which JSON cannot represent;
     * returns normally for every other value.
     */
    public static void checkFloatingPoint(double value) {
        // NaN, positive infinity and negative infinity throw; every finite value passes, including
        // 0 and Double.MAX_VALUE.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException(value
                    + " is not a valid double value as per JSON specification. To override this"
                    + " behavior, use GsonBuilder.serializeSpecialFloatingPointValues() method.");
        }
    }

    /**
     * Writes list as a JSON array, e.g. [12, 7, 31] for a list of Integers. A null list gives
     * "null". Floating-point elements go through checkFloatingPoint first, so NaN or an infinity
     * throws IllegalArgumentException instead of producing invalid JSON.
     */
    public String serialize(List<?> list) {
        if (list == null) {
            return "null";
        }
        for (Object element : list) {
            // Only Double and Float elements are checked; other Numbers, strings and nulls go
            // straight to JSONArray.
            if (element instanceof Double || element instanceof Float) {
                // The first invalid element throws before any text is built, so no partial JSON is
                // ever returned.
                checkFloatingPoint(((Number) element).doubleValue());
            }
        }
        // JSONArray.toString writes the array without spaces, e.g. [12,7,31].
        return new JSONArray(list).toString();
    }

    /**
     * Type filter (kind 0): shows on the select-all icon whether every type is selected (the icon
     * is selected then, and enabled holds the same answer) and marks the type filter as set on the
     * filter screen while any type is selected. changed is true when the user changed the
     * selection.
     */
    public void updateToggle(boolean changed) {
        // states must already be an ArrayList of Booleans, or the cast fails; a null element
        // throws when it is unboxed in the loop.
        ArrayList<Boolean> selected = (ArrayList<Boolean>) states;
        // An empty list counts as not all selected. Otherwise all starts true and any false state
        // clears it, e.g. [true, false, true] gives all false and any true.
        boolean all = !selected.isEmpty();
        boolean any = false;
        for (Boolean state : selected) {
            all &= state;
            any |= state;
        }
        enabled = all;
        // toggle may be null before its view is bound, and enabled is updated either way.
        if (toggle != null) {
            ((ImageView) toggle).setSelected(all);
        }
        // activity must be a MainActivity; the type flag is skipped while dashboardController is
        // null.
        SearchFilters filters = ((MainActivity) activity).dashboardController;
        if (filters != null) {
            filters.typeActive = any;
        }
    }

    /**
     * Type filter (kind 0): updates the select-all icon and stores the selected types as the
     * search's property types, in query form ("type=1&type=4") and list form ("1,4").
     */
    public void refresh(boolean changed) {
        // The toggle goes first, so the icon and typeActive already match the states when the
        // types are stored.
        updateToggle(changed);
        ArrayList<Boolean> selected = (ArrayList<Boolean>) states;
        ArrayList<String> typeKeys = (ArrayList<String>) keys;
        StringBuilder query = new StringBuilder();
        StringBuilder list = new StringBuilder();
        // Walks only up to the shorter of states and keys, so a card without a key is ignored.
        for (int i = 0; i < selected.size() && i < typeKeys.size(); i++) {
            if (selected.get(i)) {
                // Separators go only between entries: selected keys type=1 and type=4 give
                // type=1&type=4 and 1,4, and no selection gives two empty strings.
                if (query.length() > 0) {
                    query.append('&');
                    list.append(',');
                }
                query.append(typeKeys.get(i));
                // Keeps the text after the first '='; a key without '=' is copied whole, because
                // indexOf returns -1.
                list.append(typeKeys.get(i).substring(typeKeys.get(i).indexOf('=') + 1));
            }
        }
        // activity must also be usable as a Context here.
        SearchNavigator.applyPropertyTypes((Context) activity, query.toString(), list.toString());
    }

    /** Same as {@link #refresh}. */
    public void save(boolean changed) {
        refresh(changed);
    }
}
