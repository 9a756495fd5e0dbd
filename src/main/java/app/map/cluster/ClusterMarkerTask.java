/*
 * Runnable that turns one cluster into markers and records each kept marker in the markers set
 * passed in by the render pass. A large cluster gets one marker, registered both ways in the
 * renderer's markerMap and clusterMap. A smaller one reuses or creates item markers and caches
 * item and marker both ways in markerMaps, so a later pass finds the marker again instead of
 * adding a duplicate.
 */
package app.map.cluster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.cards.MapItem;
import clustering.ClusterAlgorithm;

import com.velretor.velretor.MainActivityOld;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Collection;
import java.util.Set;

/**
 * Adds the legacy map's markers for one cluster (run by a MarkerQueueHandler during a render
 * pass of the legacy ClusterRenderer) and puts each kept marker into markers: one cluster marker
 * when the cluster is larger than the renderer's minClusterSize, else one marker per item. An
 * item that already has a marker keeps it; a new one gets the unselected icon of the legacy
 * screen (a group's count drawn on the group bitmap, a building's type icon).
 */
public final class ClusterMarkerTask implements Runnable {
    public final ClusterRenderer renderer;
    public final ClusterAlgorithm cluster;
    public final Set markers;

    public ClusterMarkerTask(ClusterRenderer renderer, ClusterAlgorithm cluster, Set markers) {
        this.renderer = renderer;
        this.cluster = cluster;
        this.markers = markers;
    }

    @Override
    public void run() {
        // Strictly greater: with minClusterSize 4, a cluster of 5 gets one marker, while a cluster
        // of 4 gets four item markers.
        if (cluster.getSize() > renderer.minClusterSize) {
            // No icon is set on the cluster marker, so it shows the map's default pin.
            Marker marker = renderer.manager.defaultRegistry.addMarker(new MarkerOptions().position(cluster.getPosition()));
            renderer.markerMap.put(marker, cluster);
            renderer.clusterMap.put(cluster, marker);
            markers.add(new MarkerKey(marker));
            return;
        }
        for (MapItem item : (Collection<MapItem>) cluster.getItems()) {
            // An existing marker is reused without touching its icon, so a pin keeps whatever look
            // it already has.
            Marker marker = renderer.markerMaps.markerFor(item);
            if (marker == null) {
                MarkerOptions options = new MarkerOptions().position(item.position);
                // Any exception from iconFor or fromBitmap is swallowed here, so one bad icon
                // never stops the rest of the cluster's items.
                try {
                    options.icon(BitmapDescriptorFactory.fromBitmap(iconFor(item)));
                } catch (Exception e) {
                    // the marker keeps the map's default icon
                }
                marker = renderer.manager.primaryRegistry.addMarker(options);
                // Both directions are cached: item to marker for the next lookup, marker to item
                // for resolving taps.
                renderer.markerMaps.cache.put(item, marker);
                renderer.markerMaps.reverseCache.put(marker, item);
            }
            markers.add(new MarkerKey(marker));
        }
    }

    private Bitmap iconFor(MapItem item) {
        // No cluster means a single building, drawn with its type's icon.
        if (item.cluster == null) {
            return MainActivityOld.bitmapCache.getFrameSetA(item.type);
        }
        // A copy, so that the count is not drawn onto the shared group bitmap.
        Bitmap bitmap = MainActivityOld.bitmapCache.imageP0.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(MainActivityOld.labelTextSize);
        paint.setTypeface(renderer.activity.boldFont);
        paint.setTextAlign(Paint.Align.CENTER);
        // The count is centred horizontally with its baseline at 60% of the height; for example, a
        // 100 by 120 bitmap gets the text centred at x 50 with baseline y 72.
        canvas.drawText(item.cluster.count + "", bitmap.getWidth() / 2, (int) (bitmap.getHeight() * 0.60), paint);
        return bitmap;
    }
}
