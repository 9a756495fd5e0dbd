/*
 * Maps the android-maps-utils Algorithm calls onto five abstract methods, so a subclass implements
 * only the app's names. The bulk calls loop over the single ones and report whether anything
 * changed. maxDistance is only stored here and is read by the subclass when it clusters.
 */
package app.clusters;

import com.google.maps.android.clustering.algo.AbstractAlgorithm;

import java.util.Collection;
import java.util.Set;

import app.cards.MapItem;

/**
 * The base of the app's clustering algorithms (BaseMapHelper and the PrefetchCache over it): the
 * items under the app's names (add, remove, removeAll, clear, size) and the clusters for a zoom.
 * It is an android-maps-utils Algorithm, so the cluster manager takes it (setAlgorithm), holds
 * its lock around each call and hands the maps-utils calls on to the app's names.
 */
public abstract class ClusterCache extends AbstractAlgorithm<MapItem> {
    /** How far apart (dp on screen) items may stand and still join one cluster. */
    public int maxDistance = 100;

    /** kind is the number the merged class was built with (0 for the algorithms). */
    public ClusterCache(int kind) {
    }

    @Override
    public abstract Collection getItems();

    /** The clusters (app.map2.ClusterItem or StaticCluster) of the items at a zoom. */
    @Override
    public abstract Set getClusters(float zoom);

    /**
     * The adapters below return whatever these methods report, so the change flags maps-utils sees
     * are exactly the subclass's results.
     */
    public abstract boolean add(MapItem item);

    public abstract boolean remove(MapItem item);

    public abstract boolean removeAll(Collection items);

    public abstract void clear();

    public abstract int size();

    @Override
    public boolean addItem(MapItem item) {
        return add(item);
    }

    @Override
    public boolean addItems(Collection<MapItem> items) {
        boolean changed = false;
        for (MapItem item : items) {
            // Adds every item even after one add fails; the result is true when at least one was
            // added.
            changed |= add(item);
        }
        return changed;
    }

    @Override
    public void clearItems() {
        // The bulk clear goes to the single clear, which in BaseMapHelper also replaces the
        // quadtree.
        clear();
    }

    @Override
    public boolean removeItem(MapItem item) {
        return remove(item);
    }

    @Override
    public boolean removeItems(Collection<MapItem> items) {
        return removeAll(items);
    }

    /** An item that moved is taken out and put back at its new position. */
    @Override
    public boolean updateItem(MapItem item) {
        // Short-circuits: an item that was not held is not added back, and the result is false.
        return remove(item) && add(item);
    }

    @Override
    public void setMaxDistanceBetweenClusteredItems(int maxDistance) {
        // Only stored; BaseMapHelper reads it in getClusters, so a change takes effect at the next
        // clustering.
        this.maxDistance = maxDistance;
    }

    @Override
    public int getMaxDistanceBetweenClusteredItems() {
        return maxDistance;
    }
}
