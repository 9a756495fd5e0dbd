/*
 * Background thread that, when delayed is set, waits up to 1050 ms and then posts a DispatchTask
 * built from itself and code 11 to the activity's UI thread.
 */
package app.map2;

import app.search.ui.DispatchTask;

import com.velretor.velretor.MainActivity;

import java.util.ArrayList;

public final class DelayedUiTask extends Thread {

    public final MapController mapController;
    public final boolean delayed;
    public final MainActivity activity;
    public final ArrayList items;

    public DelayedUiTask(MapController mapController, boolean delayed, MainActivity mainActivity, ArrayList arrayList) {
        this.mapController = mapController;
        this.delayed = delayed;
        this.activity = mainActivity;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        // Optionally wait a moment before handing the work to the UI thread.
        try {
            // wait needs this object's monitor; an interrupt ends the pause early, and the
            // dispatch still follows.
            synchronized (this) {
                if (this.delayed) {
                    wait(1050L);
                }
            }
        } catch (InterruptedException ignored) {
        }
        this.activity.runOnUiThread(new DispatchTask(this, 11));
    }
}
