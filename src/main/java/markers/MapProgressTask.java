/*
 * The task runs on its own thread so that the optional wait never blocks the UI thread. The marker
 * update is posted back through runOnUiThread, because views may only be touched there. results
 * reaches MapController.updateMarkers unchanged.
 */
package markers;

import com.velretor.velretor.MainActivity;

import java.util.ArrayList;

import app.cards.MapItem;
import app.map2.MapController;

/**
 * Puts the pins of a finished search on the main screen's map. When the camera is fitting the
 * results (fitBounds), the pins are set after the 1000 ms camera animation, so that the markers
 * are built for the final camera; otherwise right away. The markers are set on the UI thread.
 */
public class MapProgressTask extends Thread {
    public final Object controller;
    public final boolean fitBounds;
    public final MainActivity activity;
    public final ArrayList<?> results;

    public MapProgressTask(Object controller, boolean fitBounds, MainActivity activity, ArrayList<?> results) {
        this.controller = controller;
        this.fitBounds = fitBounds;
        this.activity = activity;
        this.results = results;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (fitBounds) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt during the wait abandons the update, so no markers are set.
                return;
            }
        }
        // The cast is unchecked, so results must really hold MapItem elements.
        final ArrayList<MapItem> items = (ArrayList<MapItem>) results;
        activity.runOnUiThread(() -> MapController.updateMarkers(activity, items));
    }
}
