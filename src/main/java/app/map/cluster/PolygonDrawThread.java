/*
 * A thread that does one of five jobs, chosen by mode. Mode 0 refreshes markers for the current
 * viewport. It drops pending items that have left the visible region from shownItems and the
 * cluster manager, and chooses markers through MapMarkerController, merging items at identical
 * coordinates while a draw panel or toolbar is showing. It then waits 320 ms and posts a
 * DispatchTask to finish on the UI thread. The other modes only wait a fixed time before posting a
 * callback to the UI thread, and what owner and region hold depends on the mode.
 */
package app.map.cluster;

import app.cards.MapItem;
import app.compose.host.UiRunnable;
import app.listing2.CardSwipeScreen;
import app.map.MapRouteController;
import app.maps.DelayedRunnable;
import favoritesearch.SearchListAdapter;
import app.style.IconStyle;
import app.index.ItemIndex;
import tasks.CallbackRunnable;

import com.velretor.velretor.MainActivityOld;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.HashSet;

public final class PolygonDrawThread extends Thread {
    public final int mode;
    public final Object owner;
    /**
     * A VisibleRegion in mode 0 and a MainActivityOld in mode 1; modes 2, 3 and the default never
     * read it.
     */
    public final Object region;

    public PolygonDrawThread(int mode, Object owner, Object region) {
        this.mode = mode;
        this.owner = owner;
        this.region = region;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                updateVisibleMarkers();
                return;
            case 1:
                waitAndPostToActivity();
                return;
            case 2:
                waitAndPostToMap();
                return;
            case 3:
                waitAndPostToRegistry();
                return;
            default:
                // The default mode waits up to 1020 ms, then posts CallbackRunnable 13 to the
                // activity of the SearchListAdapter's host.
                try {
                    synchronized (this) {
                        this.wait(1020L);
                    }
                } catch (InterruptedException e) {
                    //noinspection EmptyCatchBlock
                }
                ((MainActivityOld) ((SearchListAdapter) this.owner).host.activity)
                        .runOnUiThread(new CallbackRunnable(this, 13));
        }
    }

    private void updateVisibleMarkers() {
        DelayedNotifier notifier = (DelayedNotifier) ((UiRunnable) this.owner).payload;
        MainActivityOld activity = notifier.activity;
        VisibleRegion currentViewport = (VisibleRegion) this.region;
        ArrayList staleIds = new ArrayList<>();
        // Collect pending items that left the viewport.
        try {
            // Builds the viewport box from its corners: north and west from farLeft, south from
            // nearLeft, and east from farRight.
            LatLng farLeft = currentViewport.farLeft;
            double north = farLeft.latitude;
            double south = currentViewport.nearLeft.latitude;
            double east = currentViewport.farRight.longitude;
            double west = farLeft.longitude;
            for (int i = 0; i < activity.pendingItems.size(); i++) {
                ItemIndex index = activity.itemIndex;
                ArrayList pending = activity.pendingItems;
                // Ids that are missing from itemIndex are skipped and never marked stale. As an
                // example, with south at 20, an item at latitude 10 is marked stale.
                if (index.get((Long) pending.get(i)) != null) {
                    double latitude = ((MapItem) index.get((Long) pending.get(i))).position.latitude;
                    double longitude = ((MapItem) index.get((Long) pending.get(i))).position.longitude;
                    if (latitude < south || latitude > north || longitude < west || longitude > east) {
                        staleIds.add((Long) pending.get(i));
                    }
                }
            }
        } catch (Exception e) {
            //noinspection EmptyCatchBlock
        }
        staleIds.size();
        for (int i = 0; i < staleIds.size(); i++) {
            // Each removal has its own try block, so one failing id does not stop the others from
            // being removed.
            try {
                HashSet shown = activity.shownItems;
                ItemIndex index = activity.itemIndex;
                shown.remove(index.get((Long) staleIds.get(i)));
                activity.clusterManager.removeItem((MapItem) index.get((Long) staleIds.get(i)));
            } catch (Exception e) {
                //noinspection EmptyCatchBlock
            }
        }
        notifier.clusters.size();
        MainActivityOld current = notifier.activity;
        int markerCount;
        // When markers are off the count becomes -1, which DispatchTask treats as no selection.
        if (!current.markersEnabled && !current.showAllMarkers) {
            markerCount = -1;
        } else if (current.drawPanel.getVisibility() != 0 && notifier.activity.drawToolbar.getVisibility() != 0) {
            markerCount = MapMarkerController.collectAndCullMarkers(notifier.clusterer, notifier.activity,
                    notifier.clusters, currentViewport, notifier.activity.listPanel.getVisibility() == 0);
        } else {
            ArrayList clusters = notifier.clusters;
            ArrayList visible = new ArrayList<>();
            ArrayList grouped = new ArrayList<>();
            ArrayList mergedIds = new ArrayList<>();
            LatLng farLeft = currentViewport.farLeft;
            double north = farLeft.latitude;
            double south = currentViewport.nearLeft.latitude;
            double east = currentViewport.farRight.longitude;
            double west = farLeft.longitude;
            for (int i = 0; i < clusters.size(); i++) {
                double latitude = ((MapItem) clusters.get(i)).position.latitude;
                double longitude = ((MapItem) clusters.get(i)).position.longitude;
                // The bounds are inclusive, so an item lying exactly on an edge counts as visible.
                if (!(latitude < south) && !(latitude > north) && !(longitude < west)
                        && !(longitude > east)) {
                    visible.add((MapItem) clusters.get(i));
                }
            }
            // Items sharing the same coordinates are merged into one entry.
            for (int i = 0; i < visible.size(); i++) {
                MapItem item = (MapItem) visible.get(i);
                if (!mergedIds.contains(item.id)) {
                    ArrayList ids = new ArrayList<>();
                    ArrayList categories = new ArrayList<>();
                    ids.add(Long.valueOf(item.id));
                    categories.add(Integer.valueOf(item.type));
                    int count = 1;
                    for (int j = i + 1; j < visible.size(); j++) {
                        MapItem other = (MapItem) visible.get(j);
                        if (item.position.latitude == other.position.latitude
                                && item.position.longitude == other.position.longitude) {
                            mergedIds.add(Long.valueOf(other.id));
                            count++;
                            ids.add(Long.valueOf(other.id));
                            categories.add(Integer.valueOf(other.type));
                        }
                    }
                    if (count > 1) {
                        item.cluster = new IconStyle(ids, categories, count, 9);
                        grouped.add(item);
                    } else {
                        // A single item is added without touching its cluster field, so any value
                        // set by an earlier pass remains.
                        grouped.add(item);
                    }
                }
            }
            markerCount = MapMarkerController.collectAndCullMarkers(notifier.clusterer, notifier.activity,
                    grouped, currentViewport, false);
        }
        try {
            // Stale ids are removed from pendingItems only after marker selection has finished.
            notifier.activity.pendingItems.removeAll(staleIds);
        } catch (Exception e) {
            //noinspection EmptyCatchBlock
        }
        // The result is dispatched only when the notifier's mode equals the static markerSize;
        // otherwise the pass ends without a UI step.
        if (notifier.mode == MainActivityOld.markerSize) {
            try {
                synchronized (this) {
                    this.wait(320L);
                }
            } catch (InterruptedException e) {
                //noinspection EmptyCatchBlock
            }
            MainActivityOld target = notifier.activity;
            // markerCount is passed as the DispatchTask's position.
            target.runOnUiThread(new DispatchTask(this, markerCount, notifier.clusters, target));
        }
    }

    /**
     * Waits up to 530 ms, then posts UiRunnable 28 to the activity held in region.
     */
    private void waitAndPostToActivity() {
        try {
            synchronized(this) {
                this.wait(530L);
            }
        } catch (InterruptedException e) {
            //noinspection EmptyCatchBlock
        }

        ((MainActivityOld)this.region).runOnUiThread(new UiRunnable(this, 28));
    }

    /**
     * Waits up to 300 ms, then posts DelayedRunnable 25 through the CardSwipeScreen's activity.
     */
    private void waitAndPostToMap() {
        try {
            synchronized(this) {
                this.wait(300L);
            }
        } catch (InterruptedException e) {
            //noinspection EmptyCatchBlock
        }

        ((CardSwipeScreen)this.owner).activity.runOnUiThread(new DelayedRunnable(this, 25));
    }

    /**
     * Waits up to 550 ms, then posts CallbackRunnable 6 through the MapRouteController's activity.
     */
    private void waitAndPostToRegistry() {
        try {
            synchronized(this) {
                this.wait(550L);
            }
        } catch (InterruptedException e) {
            //noinspection EmptyCatchBlock
        }

        MapRouteController owner = (MapRouteController)this.owner;
        owner.activity.runOnUiThread(new CallbackRunnable(this, 6));
    }
}
