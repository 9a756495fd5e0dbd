/*
 * A background thread that, when animate is set, waits up to 1020 ms on its own monitor and then
 * posts UiRunnable mode 27 to the activity's UI thread; with animate off it posts straight away.
 * Its clusterer, clusters and mode fields are read later by PolygonDrawThread and DispatchTask
 * whenever a DelayedNotifier is the payload of a UiRunnable.
 */
package app.map.cluster;

import app.compose.host.UiRunnable;

import com.velretor.velretor.MainActivityOld;

import java.util.ArrayList;

public final class DelayedNotifier extends Thread {

    public final boolean animate;
    public final ArrayList clusters;
    public final MainActivityOld activity;
    public final MapMarkerController clusterer;
    public final int mode;

    public DelayedNotifier(
            MapMarkerController clusterer,
            boolean animate,
            MainActivityOld activity,
            ArrayList clusters,
            int mode)
    {
        this.clusterer = clusterer;
        this.animate = animate;
        this.activity = activity;
        this.clusters = clusters;
        this.mode = mode;
    }

    @Override
    public final void run() {
        try {
            synchronized(this) {
                if (this.animate) {
                    this.wait(1020L);
                }
            }
        } catch (InterruptedException e) {

        }

        // An interrupt only cuts the wait short, so the UI post still happens.
        this.activity.runOnUiThread(new UiRunnable(this, 27));

    }

}
