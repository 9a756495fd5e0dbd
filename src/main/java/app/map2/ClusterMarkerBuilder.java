/*
 * Turns one cluster from the clustering algorithm into map markers and adds a MarkerWrapper for
 * each one to the caller's set. A cluster larger than the renderer's minClusterSize gets a single
 * marker in the cluster registry, recorded in the renderer's two cluster maps. A smaller cluster
 * gets one marker per item. The item's marker is taken from the renderer's MarkerCache when
 * present; otherwise it is created with an icon chosen from the item's state and then recorded in
 * that cache.
 */
package app.map2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.velretor.velretor.MainActivity;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import clustering.ClusterAlgorithm;
import clustering.ClusterManager;
import markers.MarkerCache;
import app.style.IconStyle;
import app.prefs.AppPreferences;
import app.cards.MapItem;
import app.messaging.ConfigHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public final class ClusterMarkerBuilder {
   public final ClusterRenderer renderer;
   public final ClusterAlgorithm cluster;
   public final Set markers;

   public ClusterMarkerBuilder(ClusterRenderer renderer, ClusterAlgorithm cluster, Set markers) {
      this.renderer = renderer;
      this.cluster = cluster;
      this.markers = markers;
   }

   public static void addClusterMarkers(ClusterMarkerBuilder builder) {
      ClusterRenderer renderer = builder.renderer;
      renderer.getClass();
      ClusterAlgorithm cluster = builder.cluster;
      int size = cluster.getSize();
      int minClusterSize = renderer.minClusterSize;
      ClusterManager clusterManager = renderer.clusterManager;
      Set markers = builder.markers;
      // The test is strictly greater than: with minClusterSize 4, a cluster of 5 becomes one
      // marker and a cluster of 4 becomes four item markers.
      if (size > minClusterSize) {
         // The cluster marker gets only a position here and no icon.
         MarkerOptions options = (new MarkerOptions()).position(cluster.getPosition());
         Marker marker = clusterManager.clusterRegistry.addMarker(options);
         // The marker is recorded in both directions so the renderer can go from marker to cluster
         // and from cluster to marker.
         renderer.markerToItem.put(marker, cluster);
         renderer.itemToMarker.put(cluster, marker);
         markers.add(new MarkerWrapper(marker));
         return;
      }

      for (MapItem item : (Collection<MapItem>) cluster.getItems()) {
         MarkerCache markerCache = renderer.markerCache;
         // Reusing the cached marker keeps an item's marker the same across re-renders; since
         // MarkerWrapper equality follows the marker, the set gets no duplicate for it.
         Marker marker = markerCache.markerFor(item);
         MarkerWrapper wrapper;
         if (marker == null) {
            MarkerOptions options = new MarkerOptions();
            options.position(item.position);
            // This cast sits before the try, so a renderer that is not an ActivityClusterRenderer
            // throws ClassCastException out of this method.
            MainActivity activity = ((ActivityClusterRenderer) renderer).activity;
            try {
               // Icon priority: an item with a non-null cluster style gets a count badge first,
               // then kind 1 gets the special icon, then the selection, highlight and trend state
               // decides.
               IconStyle iconStyle = item.cluster;
               int selected = 0;
               if (iconStyle != null) {
                  // The base icon of the first id is copied into a mutable ARGB_8888 bitmap, so
                  // the count is drawn on the copy and the shared base icon stays unchanged.
                  Bitmap bitmap = MainActivity.markerIconSet.baseIcon((Integer) ((ArrayList) iconStyle.iconIds).get(0))
                        .copy(Bitmap.Config.ARGB_8888, true);
                  Canvas canvas = new Canvas(bitmap);
                  Paint paint = new Paint();
                  paint.setColor(-16777216);
                  paint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
                  paint.setTextSize(MainActivity.smallMarginPx);
                  paint.setTextAlign(Paint.Align.CENTER);
                  // Counts above 9 are drawn as "9+" (12 gives "9+", 7 gives "7"), centred at 70
                  // percent of the bitmap's width and height.
                  canvas.drawText(item.cluster.count > 9 ? "9+" : "" + item.cluster.count,
                        (int) (bitmap.getWidth() * 0.7), (int) (bitmap.getHeight() * 0.7), paint);
                  options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
               } else if (item.kind == 1) {
                  options.icon(BitmapDescriptorFactory.fromBitmap(MainActivity.markerIconSet.specialIcon));
               } else {
                  // Selection is looked up only when a config holder exists and a login session
                  // exists; otherwise selected stays 0.
                  if ((ConfigHolder) activity.tabsController.configHolder != null) {
                     activity.preferences.getClass();
                     if (AppPreferences.getLoginSession(activity) != null) {
                        int found = 0;
                        // The scan runs over the whole id list without stopping early; found
                        // becomes 1 if any id equals item.id.
                        for (; selected < ((ArrayList) ((ConfigHolder) activity.tabsController.configHolder).itemIds).size(); selected++) {
                           if (((Integer) ((ArrayList) ((ConfigHolder) activity.tabsController.configHolder).itemIds).get(selected)).intValue() == item.id) {
                              found = 1;
                           }
                        }
                        // The loop index is reused as the flag, so after this line selected is 0
                        // or 1 rather than the list length.
                        selected = found;
                     }
                  }

                  boolean highlighted = item.highlighted;
                  int iconIndex = item.type;
                  // Within each of the highlighted and plain groups, selection wins over trend;
                  // then a positive trend is up, a negative one is down and zero is neutral. For
                  // example, highlighted, not selected and trend -2 gives highlightedDown.
                  if (highlighted) {
                     if (selected != 0) {
                        options.icon(BitmapDescriptorFactory.fromBitmap(MainActivity.markerIconSet.highlightedSelected(iconIndex)));
                     } else if (item.trend > 0) {
                        options.icon(BitmapDescriptorFactory.fromBitmap(MainActivity.markerIconSet.highlightedUp(iconIndex)));
                     } else if (item.trend < 0) {
                        options.icon(BitmapDescriptorFactory.fromBitmap(MainActivity.markerIconSet.highlightedDown(iconIndex)));
                     } else {
                        options.icon(BitmapDescriptorFactory.fromBitmap(MainActivity.markerIconSet.highlightedNeutral(iconIndex)));
                     }
                  } else if (selected != 0) {
                     options.icon(BitmapDescriptorFactory.fromBitmap(MainActivity.markerIconSet.selected(iconIndex)));
                  } else if (item.trend > 0) {
                     options.icon(BitmapDescriptorFactory.fromBitmap(MainActivity.markerIconSet.up(iconIndex)));
                  } else if (item.trend < 0) {
                     options.icon(BitmapDescriptorFactory.fromBitmap(MainActivity.markerIconSet.down(iconIndex)));
                  } else {
                     options.icon(BitmapDescriptorFactory.fromBitmap(MainActivity.markerIconSet.neutral(iconIndex)));
                  }
               }
            } catch (Exception exception) {
               // the marker keeps the default icon
            }

            // Item markers go into the item-marker registry, not the cluster registry, so the
            // click listeners bindListeners sets there apply to them.
            Marker newMarker = clusterManager.markerRegistry.addMarker(options);
            wrapper = new MarkerWrapper(newMarker);
            // Caching both directions lets the next render reuse this marker and lets
            // ClusterMarkerClickListener turn a clicked marker back into its item.
            markerCache.itemToMarker.put(item, newMarker);
            markerCache.markerToItem.put(newMarker, item);
         } else {
            wrapper = new MarkerWrapper(marker);
         }
         markers.add(wrapper);
      }
   }
}
