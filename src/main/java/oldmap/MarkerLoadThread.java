/*
 * A Thread whose run finds the old main activity through the adapter's host and posts a marker
 * refresh to the UI thread, since the search state's views may only be touched there. It returns
 * quietly when the activity is gone or has no search state yet.
 */
package oldmap;

import com.velretor.velretor.MainActivityOld;

import java.util.ArrayList;

import favoritesearch.SearchListAdapter;

/**
 * After the old screen's camera was moved to show the loaded pins, reloads the screen's markers
 * for the new camera on the UI thread (the search's map controller draws them).
 */
public class MarkerLoadThread extends Thread {
    public final int kind;
    public final SearchListAdapter adapter;
    public final ArrayList<?> markers;

    public MarkerLoadThread(int kind, SearchListAdapter adapter, ArrayList<?> markers) {
        this.kind = kind;
        this.adapter = adapter;
        this.markers = markers;
    }

    @Override
    public void run() {
        // Throws ClassCastException when the host's activity is of another class.
        final MainActivityOld activity = (MainActivityOld) adapter.host.activity;
        if (activity == null || activity.searchState == null) {
            return;
        }
        activity.runOnUiThread(() -> activity.searchState.refreshMarkers());
    }
}
