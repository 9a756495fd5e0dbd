/*
 * Carries three fixed values for one search request, from the code that starts it to the step that
 * shows its results; the class has no behaviour.
 */
package app.search;

import com.velretor.velretor.MainActivity;

/**
 * The context of one map search: which controller ran it, on which activity, and whether it was
 * started by hand. The map controller (app.map2.MapController, which callers cast
 * {@link #markerManager} to) makes one for each search request; the listing loader carries it with
 * the request, and the UI step that shows the parsed results reads it back to decide between the
 * full treatment (empty-result messages, camera fit, progress) and only updating the markers.
 */
public final class SearchCallback {
    /** The map controller that started the search. */
    public final Object markerManager;

    /**
     * Fixed at construction like the other fields, so a callback always refers to the activity
     * that was current when its search started.
     */
    public final MainActivity activity;

    /**
     * True for a search the user started (a manual refresh): its results get the empty-result
     * messages and the camera fit. An automatic search (camera idle) only updates the markers.
     */
    public final boolean mapMode;

    /**
     * All three values are stored as given; a null markerManager or activity is not checked here.
     */
    public SearchCallback(Object markerManager, MainActivity activity, boolean mapMode) {
        this.markerManager = markerManager;
        this.activity = activity;
        this.mapMode = mapMode;
    }
}
