package render;

import java.util.Set;

/**
 * What a cluster manager asks of its renderer: hook up and release the marker click listeners,
 * take the listener for item taps, and draw a new set of clusters. The two renderers of the app
 * name these calls differently (bindListeners or registerListeners, and so on); each name hands
 * on to its pair, so a renderer implements one name of each pair.
 */
public interface ClusterRendererCallback {

    default void bindListeners() {
        registerListeners();
    }

    default void registerListeners() {
        bindListeners();
    }

    default void unbindListeners() {
        unregisterListeners();
    }

    default void unregisterListeners() {
        unbindListeners();
    }

    default void setClusterListener(clustering.ClusterListener listener) {
        setListener(listener);
    }

    default void setListener(clustering.ClusterListener listener) {
        setClusterListener(listener);
    }

    /** Draws clusters (a set of {@link clustering.ClusterAlgorithm}), replacing those shown. */
    default void renderClusters(Set clusters) {
        requestRender(clusters);
    }

    default void requestRender(Set clusters) {
        renderClusters(clusters);
    }

    /** Told when the clusters were cleared or updated. */
    default void onClustersCleared() {
        onUpdate();
    }

    default void onUpdate() {
        onClustersCleared();
    }
}
