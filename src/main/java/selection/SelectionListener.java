/*
 * A callback contract: two events for each item and three for the list that holds the items, with
 * the scroll event carrying an int state.
 */
package selection;

import android.view.View;

/**
 * Hears items being selected and deselected, and the list they are in pausing, resuming and
 * scrolling.
 */
public interface SelectionListener {
    void onSelect(SelectableItem item);

    void onDeselect(SelectableItem item);

    void onPause();

    void onResume(View view);

    void onScroll(int state);
}
