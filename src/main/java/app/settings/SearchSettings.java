/*
 * A static facade over SearchNavigator's stored search for the price and floor sections: each
 * method passes its arguments to one SearchNavigator call and returns that call's result
 * unchanged. It keeps no state of its own, so the stored values and their defaults all come from
 * SearchNavigator.
 */
package app.settings;

import android.content.Context;

/**
 * The parts of the stored search that the price and floor sections read and write, kept in
 * {@link SearchNavigator}'s store: the open filter section and the two ranges.
 */
public final class SearchSettings {
    private SearchSettings() {
    }

    /** The open section (7 the floor section, 0 none). */
    public static int getOpenSection(Context context) {
        return SearchNavigator.getOpenFilter(context);
    }

    /**
     * Writes the value that getOpenSection reads back, passing any int on with no range check.
     */
    public static void setOpenSection(Context context, int section) {
        SearchNavigator.setOpenFilter(context, section);
    }

    /** Stores the price range; "" is an open end. */
    public static void setPriceRange(Context context, String min, String max) {
        SearchNavigator.savePriceRange(context, min, max);
    }

    /** Stores the floor range ("FloorMin"/"FloorMax"); "" is an open end. */
    public static void setFloorRange(Context context, String min, String max) {
        // The floor range is stored through updateRange, while the price range uses
        // savePriceRange, so the two ranges are written by different calls.
        SearchNavigator.updateRange(context, min, max);
    }
    /** The list search: the chosen postal codes/areas with their names ("" when none). */
    public static String getListSearch(Context context) {
        return SearchNavigator.getZipcodes(context);
    }

    /** The where search: the typed street or address ("" when none). */
    public static String getWhereSearch(Context context) {
        return SearchNavigator.getLocation(context);
    }

    /** The area query of the stored search ("" when no search location is saved). */
    public static String getAreaSearch(Context context) {
        return SearchNavigator.getArea(context);
    }
}
