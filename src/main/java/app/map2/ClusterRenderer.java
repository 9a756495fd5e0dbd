/*
 * Base renderer shared by the map screen. The constructor creates the MarkerCache for single items
 * and the markerToItem and itemToMarker maps for cluster markers, which ClusterMarkerBuilder
 * fills. bindListeners installs item listeners on the manager's marker registry and no-op ones on
 * its cluster registry. renderClusters stores a RenderRunnable on the RenderHandler and signals it
 * with an empty message. unbindListeners clears only the two marker-click listeners.
 */
package app.map2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.SparseArray;
import android.view.animation.DecelerateInterpolator;

import com.velretor.velretor.MainActivity;
import com.google.android.gms.maps.GoogleMap;

import app.listing.PropertyListView;
import clustering.ClusterListener;
import clustering.ClusterManager;
import markers.MarkerCache;
import app.map.cluster.RenderHandler;
import app.map.cluster.RenderRunnable;
import render.ClusterRendererCallback;
import app.maps.MapEventRegistry;
import base.BaseActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ClusterRenderer implements ClusterRendererCallback {
   public final MainActivity activity;
   public final ClusterManager clusterManager;
   public final GoogleMap map;
   public final MarkerCache markerCache;
   /**
    * The threshold compared in ClusterMarkerBuilder: only clusters with more than 4 items, that is
    * 5 or more, are drawn as a single marker.
    */
   public final int minClusterSize;
   /**
    * Set through setClusterListener; while it is null, item-marker clicks are not consumed.
    */
   public BaseActivity listener;
   public final ShapeDrawable circleDrawable;
   public Set visibleItems;
   public final RenderHandler renderHandler;
   /**
    * Backed by a ConcurrentHashMap, so adds and removes from different threads need no outside
    * lock.
    */
   public Set items = Collections.newSetFromMap(new ConcurrentHashMap<>());
   public float zoomLevel;
   public final HashMap markerToItem;
   public final HashMap itemToMarker;

   static {
      new DecelerateInterpolator();
   }

   public ClusterRenderer(MainActivity activity, GoogleMap map, ClusterManager clusterManager) {
      new SparseArray<>();
      // The cache's two maps are created here, so markerFor and the put calls in
      // ClusterMarkerBuilder find them ready.
      MarkerCache cache = new MarkerCache(2);
      cache.itemToMarker = new HashMap<>();
      cache.markerToItem = new HashMap<>();
      this.markerCache = cache;
      this.minClusterSize = 4;
      this.markerToItem = new HashMap<>();
      this.itemToMarker = new HashMap<>();
      this.renderHandler = new RenderHandler(this, 2);
      this.map = map;
      this.activity = activity;
      float density = activity.getResources().getDisplayMetrics().density;
      PropertyListView iconView = new PropertyListView(activity);
      OvalShape innerShape = new OvalShape();
      this.circleDrawable = new ShapeDrawable(innerShape);
      OvalShape outerShape = new OvalShape();
      ShapeDrawable outline = new ShapeDrawable(outerShape);
      outline.getPaint().setColor(-2130706433);
      LayerDrawable background = new LayerDrawable(new Drawable[]{outline, this.circleDrawable});
      // The inner circle is inset by 3 dp in pixels on each side; density 2.0 gives 6 px.
      int inset = (int)(density * 3.0F);
      background.setLayerInset(1, inset, inset, inset, inset);
      iconView.setBackground(background);
      this.clusterManager = clusterManager;
   }

   @Override
   public final void bindListeners() {
      ClusterManager manager = this.clusterManager;
      MapEventRegistry registry = manager.markerRegistry;
      registry.markerClickListener = new ClusterMarkerClickListener(this);
      registry.infoWindowClickListener = new ClusterInfoWindowClickListener(this);
      registry = manager.clusterRegistry;
      // The cluster registry gets handlers that do nothing, and its click handler returns false,
      // so the map's default handling applies to cluster markers.
      registry.markerClickListener = new NoopMarkerClickListener(this);
      registry.infoWindowClickListener = new NoopInfoWindowClickListener(this);
   }

   @Override
   public final void onClustersCleared() {
   }

   @Override
   public final void setClusterListener(ClusterListener clusterListener) {
      this.listener = (BaseActivity)clusterListener;
   }

   @Override
   public final void unbindListeners() {
      ClusterManager manager = this.clusterManager;
      manager.markerRegistry.markerClickListener = null;
      // Only the marker-click listeners are cleared; both info-window listeners stay installed.
      manager.clusterRegistry.markerClickListener = null;
   }

   @Override
   public final void renderClusters(Set clusters) {
      RenderHandler handler = this.renderHandler;
      // The pending task is replaced under the handler's lock, so a task not yet taken is
      // overwritten by the newer set of clusters.
      synchronized (handler) {
         handler.pendingTask = new RenderRunnable((ClusterRenderer)handler.owner, clusters, 1);
      }

      // The message is sent after the lock is released.
      handler.sendEmptyMessage(0);
   }
}
