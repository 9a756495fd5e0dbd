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
 * <li>a card stack swipe animation (kind 8): direction, duration and interpolator.</li>
 * </ul>
 */
public final class IconStyle {
    // Map pin group.
    public ArrayList<Long> items;

    public ArrayList<Integer> iconIds;

    public int count;

    // Swipeable row. The row code reads the adapter under three names, so the constructor fills
    // each of them with the same value.
    public Object adapter;

    public Object listingAdapter;

    public Object host;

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
        if (kind != 8) {
            throw new IllegalArgumentException("Unsupported kind " + kind);
        }
        this.direction = first;
        this.duration = value;
        this.interpolator = (Interpolator) second;
    }
}
