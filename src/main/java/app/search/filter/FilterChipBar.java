/*
 * Holds the chip bar's views, its chip list and its flags as plain mutable fields. It has no
 * behaviour of its own, so the flags stay false and the list stays empty until other code sets
 * them.
 */
package app.search.filter;

import androidx.recyclerview.widget.RecyclerView;

import com.velretor.velretor.MainActivity;

import java.util.ArrayList;

import app.cards.FilterChip;
import app.listing2.ListingAdapter;

/**
 * The row of filter chips under the search bar: the location chips of the current search (or the
 * "map area" chip when the map selection is the search area) shown in a horizontal list.
 * SearchFilters rebuilds the chips; the flags tell the rest of the screen what is shown.
 */
public class FilterChipBar {
    public MainActivity activity;
    public RecyclerView recyclerView;
    public ListingAdapter adapter;
    /**
     * Created with the object, so it is never null, even when the bar is built with the
     * no-argument constructor.
     */
    public ArrayList<FilterChip> chips = new ArrayList<>();
    /** Chips are shown and not only the map chip. */
    public boolean active;
    /** Some chip names a place (address, zip or municipality). */
    public boolean hasLocationChips;
    /** The "map area" chip is shown. */
    public boolean mapChipShown;
    /** The user removed the map-area chip. */
    public boolean mapSelectionHidden;
    /** A place chip was added by the user since the last search. */
    public boolean isPlaceAdded;
    /** The bar does not take changes (while a saved search is open). */
    public boolean locked;
    /** A location is selected as the search area. */
    public boolean selection;
    /** The bar is on screen. */
    public boolean visible;

    /**
     * Leaves activity, recyclerView and adapter null; they must be assigned before any code uses
     * them.
     */
    public FilterChipBar() {
    }

    /**
     * The adapter is not set here and stays null until it is assigned.
     */
    public FilterChipBar(MainActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }
}
