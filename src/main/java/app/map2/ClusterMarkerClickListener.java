/*
 * Click handler for item markers. It looks up the clicked marker's MapItem in the renderer's
 * MarkerCache and forwards it to the listener set through setClusterListener, then returns true to
 * consume the click. With no listener it returns false so the map applies its default click
 * handling. A marker missing from the cache is forwarded as null.
 */
package app.map2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import clustering.ClusterListener;
import app.cards.MapItem;
import base.BaseActivity;

public final class ClusterMarkerClickListener implements GoogleMap.OnMarkerClickListener {
   public final ClusterRenderer renderer;

   public ClusterMarkerClickListener(ClusterRenderer renderer) {
      this.renderer = renderer;
   }

   @Override
   public final boolean onMarkerClick(Marker marker) {
      ClusterRenderer clusterRenderer = this.renderer;
      BaseActivity listener = clusterRenderer.listener;
      if (listener != null) {
         ((ClusterListener)listener).onItemClick((MapItem)clusterRenderer.markerCache.markerToItem.get(marker));
         return true;
      } else {
         return false;
      }
   }
}
