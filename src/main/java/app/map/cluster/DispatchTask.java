/*
 * A Runnable that carries one of two jobs, chosen by which constructor built it. Mode 0 finishes a
 * map marker refresh on the UI thread for a PolygonDrawThread, and mode 1 forwards its stored
 * context, position and callback to Uploader.upload. All fields are typed Object so the two
 * constructors can share them, and run casts them back according to mode.
 */
package app.map.cluster;

import app.cards.MapItem;
import app.compose.host.UiRunnable;

import com.velretor.velretor.MainActivityOld;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashSet;

public final class DispatchTask implements Runnable {

    public final int mode;
    public final Object owner;
    /**
     * In mode 0 this holds the count returned by MapMarkerController.collectAndCullMarkers, or -1
     * when markers are turned off; in mode 1 it is handed to upload unchanged.
     */
    public final int position;
    public final Object item;
    public final Object target;

    public DispatchTask(PolygonDrawThread owner, int position, ArrayList items, MainActivityOld target) {
        this.mode = 0;
        this.owner = owner;
        this.position = position;
        this.item = items;
        this.target = target;
    }

    public DispatchTask(Uploader owner, TransportContext item, int position, Runnable target) {
        this.mode = 1;
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Reaches the DelayedNotifier by following three links: the PolygonDrawThread
                // owner, then that thread's UiRunnable owner, then that runnable's payload.
                UiRunnable result = (UiRunnable) ((PolygonDrawThread) this.owner).owner;
                ArrayList items = (ArrayList) this.item;
                int i = this.position;
                MainActivityOld activity = (MainActivityOld) this.target;
                // An index of -1 or one past the end leaves selectedPosition unchanged; for
                // example, position 3 with 3 items is skipped.
                if (i != -1 && items.size() > i) {
                    activity.selectedPosition = ((MapItem) items.get(i)).position;
                }
                try {
                    // With both flags off the method returns before anything else runs, so the
                    // loading indicator is not hidden either.
                    if (!activity.markersEnabled && !activity.showAllMarkers) {
                        return;
                    }
                    HashSet shown = activity.shownItems;
                    shown.size();
                    items.size();
                    activity.clusterManager.addItems(shown);
                    DelayedNotifier notifier = (DelayedNotifier) result.payload;
                    MapMarkerController.applyMarkers(notifier.clusterer, activity);
                    // showEmptyNotice is static and is cleared before the message is shown, so the
                    // empty-result notice appears at most once until something sets the flag
                    // again.
                    if (shown.size() == 0 && MainActivityOld.showEmptyNotice) {
                        MainActivityOld.showEmptyNotice = false;
                        if (activity.listPanel.getVisibility() == 0) {
                            activity.showMessage(activity.rootLayout, activity.getString(2131952341), 0, 3);
                        } else {
                            activity.showMessage(activity.rootLayout, activity.getString(2131952341), 0, 3);
                        }
                    }
                    // A zoom of 14 or more sets detailZoom, and anything below clears it; for
                    // example, 13.9 turns it off if it was on.
                    if (activity.map.getCameraPosition().zoom >= 14.0) {
                        activity.detailZoom = true;
                    } else if (activity.detailZoom) {
                        activity.detailZoom = false;
                    }
                    AVLoadingIndicatorView indicator = activity.loadingIndicator;
                    if (indicator != null && !activity.keepLoadingVisible) {
                        // 8 is View.GONE; keepLoadingVisible leaves the indicator showing.
                        indicator.setVisibility(8);
                    }
                } catch (ConcurrentModificationException e) {
                    e.printStackTrace();
                }
                return;
            }
            default:
                ((Uploader) this.owner).upload((TransportContext) this.item, this.position, (Runnable) this.target);
        }
    }
}
