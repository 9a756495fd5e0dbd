/*
 * Opens the end drawer for a result card. It unlocks the drawer, stores the id and the position in
 * the activity's appState, shows the flipper's first child and hides the loading bar. Unlike
 * ActionHolder's click, it makes no null or autoCenter check, so the adapter's activity must be
 * set before a tap.
 */
package app.listing3;

import android.view.View;

import com.velretor.velretor.MainActivity;

/**
 * Click listener on the info area of a result card in {@code app.listing2.ListingAdapter}: opens
 * the listing's details (by its id) in the end drawer, with the same steps as a tap on a list row
 * header ({@link ListItemClickListener} mode 0). {@code kind} tells which card the tap came from.
 */
public final class ClickHandler implements View.OnClickListener {
    public final app.listing2.ListingAdapter adapter;
    public final int id;
    public final int position;
    public final int kind;

    public ClickHandler(app.listing2.ListingAdapter adapter, int id, int position, int kind) {
        this.adapter = adapter;
        this.id = id;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = this.adapter.activity;
        activity.drawerLayout.setDrawerLockMode(0, 8388613);
        activity.appState.pendingCount = this.id;
        activity.viewFlipper.setDisplayedChild(0);
        activity.viewFlipper.setVisibility(0);
        activity.loadingBar.setVisibility(8);
        activity.drawerLayout.openDrawer(8388613);
        // lastResult is reset to -1 on every tap, whatever the card's kind.
        activity.appState.lastResult = -1;
        activity.appState.lastIndex = this.position;
    }
}
