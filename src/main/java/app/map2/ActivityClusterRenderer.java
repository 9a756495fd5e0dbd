/*
 * Concrete ClusterRenderer that passes the activity, map and cluster manager to the base class;
 * ClusterMarkerBuilder casts renderers to this type to read its activity field.
 */
package app.map2;

import com.velretor.velretor.MainActivity;
import com.google.android.gms.maps.GoogleMap;

import clustering.ClusterManager;

public final class ActivityClusterRenderer extends ClusterRenderer {
   public MainActivity activity;

   public ActivityClusterRenderer(MainActivity activity, GoogleMap map, ClusterManager clusterManager) {
      super(activity, map, clusterManager);
   }
}
