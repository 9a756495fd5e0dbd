/*
 * Starts a delayed task on every camera idle, passing it this listener so the task can reach the
 * activity.
 */
package app.map.listeners;

import app.handlers.DelayedUiTask;

import com.google.android.gms.maps.GoogleMap;
import com.velretor.velretor.MainActivity;

/**
 * Reacts when the main map's camera comes to rest: after a short delay (DelayedUiTask 12, then
 * TaskRunnable 17 on the UI thread) the tile overlay is hidden when zoomed out to 14.5 or less and
 * the map's markers are refreshed.
 */
public final class MapActionListener implements GoogleMap.OnCameraIdleListener {
    public final MainActivity activity;

    public MapActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraIdle() {
        // A new task is made for each idle event, so every camera stop schedules its own refresh.
        new DelayedUiTask(this, 12).start();
    }
}
