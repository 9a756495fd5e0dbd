/*
 * Wraps one filter toggle row and finds its title and icon by searching the row's view tree once,
 * at construction. The three view fields all point to the same row view. filterIndex stays -1
 * until setFilterIndex assigns the row its filter.
 */
package app.rows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One toggle row of the search filter screen: the row's layout (highlighted while its filter is
 * set), its title and its icon, and the index of the filter it stands for (0 to 10 in the order
 * the rows are bound).
 */
public final class FilterRow {
    public final Object activity;
    /** The row's layout; container, layout and rowLayout are the same view. */
    public final Object container;
    public final Object layout;
    public final Object rowLayout;
    /** The row's first TextView (its title), or null. */
    public final Object title;
    /** The row's first ImageView (its icon), or null. */
    public final Object icon;
    /** The filter this row stands for; -1 until set. */
    public int filterIndex = -1;

    public FilterRow(Object activity, View row) {
        this.activity = activity;
        this.container = row;
        this.layout = row;
        this.rowLayout = row;
        // Both searches are depth-first in child order, so in a row with two TextViews the first
        // one met wins, and that is the row itself when the row is a TextView.
        this.title = firstChild(row, TextView.class);
        this.icon = firstChild(row, ImageView.class);
    }

    public void setFilterIndex(int index) {
        this.filterIndex = index;
    }

    /**
     * Returns view when it is an instance of type, otherwise the first match in a pre-order walk
     * of its descendants, or null when nothing in the subtree matches.
     */
    private static View firstChild(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstChild(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
