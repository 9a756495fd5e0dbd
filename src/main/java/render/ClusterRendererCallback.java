/*
 * Adapts android-maps-utils' ClusterRenderer to the app's own renderer calls, using default
 * methods. The manager's three lifecycle calls forward to renderClusters, bindListeners and
 * unbindListeners. Every click-listener setter and both animation setters do nothing, and both
 * style getters return 0. Within each alias pair the two methods call each other, so a pair that
 * has no override keeps calling itself until the stack overflows.
 */
package render;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.ClusterRenderer;

import java.util.Set;

import app.cards.MapItem;

/**
 * What a cluster manager asks of its renderer: hook up and release the marker click listeners,
 * take the listener for item taps, and draw a new set of clusters. The two renderers of the app
 * name these calls differently (bindListeners or registerListeners, and so on); each name hands
 * on to its pair, so a renderer implements one name of each pair.
 *
 * It is android-maps-utils' ClusterRenderer, so the cluster manager takes the app's renderer
 * (setRenderer): it calls onAdd and onRemove when it takes or drops the renderer, and
 * onClustersChanged with each set of clusters that its algorithm made. Item taps reach the app
 * through setClusterListener; the manager's own listeners and colours are not used.
 */
public interface ClusterRendererCallback extends ClusterRenderer<MapItem> {

    @Override
    default void onClustersChanged(Set<? extends Cluster<MapItem>> clusters) {
        // The manager's typed set is passed on as a raw Set; for AnimatedMapRenderer the call ends
        // up in its requestRender.
        renderClusters(clusters);
    }

    @Override
    default void onAdd() {
        bindListeners();
    }

    @Override
    default void onRemove() {
        unbindListeners();
    }

    @Override
    default void setOnClusterClickListener(ClusterManager.OnClusterClickListener<MapItem> listener) {
    }

    @Override
    default void setOnClusterInfoWindowClickListener(ClusterManager.OnClusterInfoWindowClickListener<MapItem> listener) {
    }

    @Override
    default void setOnClusterInfoWindowLongClickListener(ClusterManager.OnClusterInfoWindowLongClickListener<MapItem> listener) {
    }

    @Override
    default void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener<MapItem> listener) {
    }

    @Override
    default void setOnClusterItemInfoWindowClickListener(ClusterManager.OnClusterItemInfoWindowClickListener<MapItem> listener) {
    }

    @Override
    default void setOnClusterItemInfoWindowLongClickListener(ClusterManager.OnClusterItemInfoWindowLongClickListener<MapItem> listener) {
    }

    @Override
    default void setAnimation(boolean animate) {
    }

    @Override
    default void setAnimationDuration(long duration) {
    }

    @Override
    default int getColor(int clusterSize) {
        // Both style getters return 0 whatever the cluster size.
        return 0;
    }

    @Override
    default int getClusterTextAppearance(int clusterSize) {
        return 0;
    }

    /**
     * bindListeners and registerListeners call each other; overriding either one breaks the cycle.
     */
    default void bindListeners() {
        registerListeners();
    }

    default void registerListeners() {
        bindListeners();
    }

    /**
     * unbindListeners and unregisterListeners form the same kind of cycle.
     */
    default void unbindListeners() {
        unregisterListeners();
    }

    default void unregisterListeners() {
        unbindListeners();
    }

    /**
     * setClusterListener and setListener call each other; AnimatedMapRenderer overrides
     * setListener.
     */
    default void setClusterListener(clustering.ClusterListener listener) {
        setListener(listener);
    }

    default void setListener(clustering.ClusterListener listener) {
        setClusterListener(listener);
    }

    /** Draws clusters (a set of {@link clustering.ClusterAlgorithm}), replacing those shown. */
    default void renderClusters(Set clusters) {
        // Paired with requestRender, which AnimatedMapRenderer overrides to start a render pass.
        requestRender(clusters);
    }

    default void requestRender(Set clusters) {
        renderClusters(clusters);
    }

    /** Told when the clusters were cleared or updated. */
    default void onClustersCleared() {
        // Paired with onUpdate. If neither is overridden, the call never returns normally.
        onUpdate();
    }

    default void onUpdate() {
        onClustersCleared();
    }
}
