/*
 * A plain data holder whose fields are grouped by role. Only the fields of the chosen
 * constructor's role are set, and the rest keep their defaults. It implements
 * network.ResourceFactory; onResponse acts only for kind 2 and kind 9 and does nothing for any
 * other kind.
 */
package app.style;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * One class in several roles, told apart by the constructor used:
 * <ul>
 * <li>a group of map pins at one position: the listing ids, their property types (the first one
 * picks the marker icon) and how many there are;</li>
 * <li>a swipeable row of the watchlist: its adapter, its position and its view;</li>
 * <li>the burglary risk of an address from the risk service: the risk level, the link to the
 * full report and the explanation HTML;</li>
 * <li>a card stack swipe animation (kind 8): direction, duration and interpolator;</li>
 * <li>the success listener of a saved search's deletion (kind 2): it tells the waiting callback
 * (a {@code ListingBinder}) the id of the deleted search.</li>
 * </ul>
 */
public final class IconStyle implements network.ResourceFactory {
    // Map pin group.
    public ArrayList<Long> items;

    public ArrayList<Integer> iconIds;

    public int count;

    // Swipeable row. The row code reads the adapter under three names, so the constructor fills
    // each of them with the same value.
    public Object adapter;

    public Object listingAdapter;

    /**
     * Shared across roles: it holds the row's adapter, the kind 2 context or the kind 9 screen.
     */
    public Object host;

    /**
     * Also shared: it holds the row's position, the kind 2 search id or the kind 9 listing id.
     */
    public int index;

    public View view;

    // Burglary risk. Numbers start at -1 and strings empty, marking the value as not known.
    public int risk = -1;

    public String dingeoUrl = "";

    public String explanationHtml = "";

    // Card stack swipe animation (kind 8).
    public Object direction;

    public int duration;

    public Interpolator interpolator;

    // Saved-search deletion (kind 2): the callback, the search's id in index, the context in host.
    public Object callback;
    /**
     * Stays 0 for the row, pin and risk constructors, so onResponse does nothing for those
     * objects.
     */
    public int kind;

    /**
     * An empty risk result, used when the risk request fails: a risk of -1 shows the fallback
     * view.
     */
    public IconStyle() {
    }

    /**
     * The risk result the response parser fills in. The argument only tells this overload apart
     * from the no-argument one; both start out unset.
     */
    public IconStyle(boolean unused) {
    }

    /**
     * A swipeable watchlist row: the adapter holding the rows, the row's position in it and the
     * row's view.
     */
    public IconStyle(Object adapter, int index, View view) {
        this.adapter = adapter;
        this.listingAdapter = adapter;
        this.host = adapter;
        this.index = index;
        this.view = view;
    }

    /**
     * A group of pins sharing one position: their listing ids, their property types in the same
     * order, and the number of pins.
     */
    public IconStyle(ArrayList<Long> ids, ArrayList<Integer> iconIds, int count, int kind) {
        this.items = ids;
        this.iconIds = iconIds;
        this.count = count;
    }

    /**
     * Kind 8, a card stack swipe animation: the swipe direction, the duration in milliseconds and
     * the interpolator.
     */
    public IconStyle(Object first, int value, Object second, int kind) {
        // Stored before the branch, so both kind 2 and kind 8 keep it.
        this.kind = kind;
        // Kind 2 maps first to callback, value to the deleted search's id, and second to the
        // context.
        if (kind == 2) {
            this.callback = first;
            this.index = value;
            this.host = second;
            return;
        }
        // Any kind other than 2 or 8 throws here; kind 9, for instance, has its own constructor.
        if (kind != 8) {
            throw new IllegalArgumentException("Unsupported kind " + kind);
        }
        this.direction = first;
        this.duration = value;
        // second must be an Interpolator, or this cast throws ClassCastException.
        this.interpolator = (Interpolator) second;
    }

    /** Hears the outcome of a saved search's deletion: its id, or -1 when it failed. */
    public interface DeleteListener {
        /**
         * onResponse passes the id kept in index; it does not read the response itself.
         */
        void onDeleteConfirmed(int id);
    }

    // Saved search added from the old screen (kind 9): its name; index holds the listing id and
    // host the screen.
    public String title;

    /**
     * Kind 9, the answer to adding a saved search on the old screen (VelretorApi
     * addFavoriteSearchLegacy): the new search is marked as seen.
     */
    public IconStyle(int listingId, com.velretor.velretor.MainActivityOld activity, String title) {
        this.kind = 9;
        this.index = listingId;
        this.host = activity;
        this.title = title;
    }

    /**
     * Kind 2: the deletion went through; the callback removes the search's row. Kind 9: the added
     * search (its "Id", else the listing id) is marked as seen.
     */
    @Override
    public void onResponse(Object response) {
        // For kind 2, callback must implement DeleteListener, or the cast throws.
        if (this.kind == 2) {
            ((DeleteListener) this.callback).onDeleteConfirmed(this.index);
        } else if (this.kind == 9) {
            // A JSONObject answer of {"Id": 42} gives 42; an answer without Id, or one that is not
            // a JSONObject, falls back to the listing id in index.
            int id = response instanceof org.json.JSONObject ? ((org.json.JSONObject) response).optInt("Id", this.index) : this.index;
            // host must be a Context; the kind 9 constructor stores the MainActivityOld there.
            app.velretor.api.VelretorApi.updateSearchAgentLastSeen((android.content.Context) this.host, id);
        }
    }
}
