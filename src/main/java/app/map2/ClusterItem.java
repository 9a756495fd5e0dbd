/*
 * Wraps one MapItem as a cluster of exactly one item and as a point the quadtree can place. The
 * constructor projects the item's position once into unit-square coordinates, and getItems returns
 * a singleton set holding the item. equals and hashCode both delegate to the wrapped item, so two
 * wrappers of equal items count as one in sets and maps.
 */
package app.map2;

import com.google.android.gms.maps.model.LatLng;

import clustering.ClusterAlgorithm;
import geo.projection.PointDouble;
import geo.quadtree.ClusterableItem;
import app.cards.MapItem;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public final class ClusterItem implements ClusterableItem, ClusterAlgorithm {
   public final MapItem item;
   public final LatLng latLng;
   public final PointDouble point;
   public final Set items;

   public ClusterItem(MapItem item) {
      this.item = item;
      this.latLng = item.position;
      // Web Mercator projection onto the unit square
      double x = this.latLng.longitude / 360.0D + 0.5D;
      double sin = Math.sin(Math.toRadians(this.latLng.latitude));
      // Worked values: latitude 0 gives sin 0 and log 1 = 0, so y = 0.5; northern latitudes give a
      // positive log and so y below 0.5, which puts north toward 0. Longitude -180..180 maps x to
      // 0..1, so longitude 90 gives x 0.75.
      double y = Math.log((sin + 1.0D) / (1.0D - sin)) * 0.5D / -6.283185307179586D + 0.5D;
      this.point = new PointDouble(x * 1.0D, y * 1.0D);
      this.items = Collections.singleton(item);
   }

   @Override
   public final Collection getItems() {
      return this.items;
   }

   @Override
   public final int getSize() {
      // The size is fixed at 1 because items is a singleton.
      return 1;
   }

   @Override
   public final PointDouble getPoint() {
      return this.point;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ClusterItem)) {
         return false;
      } else {
         ClusterItem otherItem = (ClusterItem)other;
         // Only the wrapped items are compared; the cached latLng and point are derived from them.
         return this.item.equals(otherItem.item);
      }
   }

   @Override
   public final LatLng getPosition() {
      return this.latLng;
   }

   @Override
   public final int hashCode() {
      return this.item.hashCode();
   }
}
