/*
 * Keeps the map items twice: in an insertion-ordered set that fixes the clustering order, and in a
 * quadtree that answers the range queries. Both change together under the set's lock. add and
 * remove wrap each MapItem in an app.map2.ClusterItem and depend on that wrapper matching the
 * stored one. getItems unwraps the items again. getClusters builds fresh sets on every call.
 */
package app.clusters;

import com.google.maps.android.geometry.Bounds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import app.cards.MapItem;
import app.map2.ClusterItem;
import geo.quadtree.ClusterableItem;
import geo.quadtree.QuadTreeNode;

/**
 * Clusters the map items by their distance on screen, over the app's quadtree: each item not yet
 * taken, in the order the items came, gathers the items within maxDistance dp of it at the zoom
 * (a square around it); an item within reach of two such groups stays with the nearer one. A
 * lone item is its own cluster (its ClusterItem), a group is a StaticCluster at the position of
 * the item that gathered it. Items at one coordinate always fall into one group.
 */
public class BaseMapHelper extends ClusterCache {
    /** The items, each with its point on the unit square (Web Mercator), in the order added. */
    public final LinkedHashSet<ClusterItem> quadItems = new LinkedHashSet<>();
    /**
     * Always holds the same items as quadItems; clear replaces it rather than emptying it.
     */
    public QuadTreeNode quadTree = new QuadTreeNode();
    /**
     * A copy of quadItems.size() written under the lock, so size() can answer without taking the
     * lock.
     */
    public int size;

    public BaseMapHelper() {
        super(0);
    }

    @Override
    public boolean add(MapItem item) {
        ClusterItem quadItem = new ClusterItem(item);
        synchronized (quadItems) {
            // A duplicate leaves both the set and the tree untouched and reports false.
            if (!quadItems.add(quadItem)) {
                return false;
            }
            // The tree gets the item only after the set accepted it, so the tree never holds an
            // item twice.
            quadTree.insert(quadItem);
            size = quadItems.size();
            return true;
        }
    }

    @Override
    public boolean remove(MapItem item) {
        ClusterItem quadItem = new ClusterItem(item);
        synchronized (quadItems) {
            // An item that is not present is reported as false, and the tree is not touched.
            if (!quadItems.remove(quadItem)) {
                return false;
            }
            quadTree.remove(quadItem);
            size = quadItems.size();
            return true;
        }
    }

    @Override
    public boolean removeAll(Collection items) {
        boolean changed = false;
        for (Object item : items) {
            // Keeps removing after a miss; the result is true when at least one item went away,
            // and each element must be a MapItem or the cast throws.
            changed |= remove((MapItem) item);
        }
        return changed;
    }

    @Override
    public void clear() {
        synchronized (quadItems) {
            quadItems.clear();
            // A new tree drops every node at once instead of removing the items one by one.
            quadTree = new QuadTreeNode();
            size = 0;
        }
    }

    @Override
    public Collection getItems() {
        // Copies the items into a new list under the lock, so callers may iterate it while the
        // items change.
        ArrayList<MapItem> items = new ArrayList<>();
        synchronized (quadItems) {
            for (ClusterItem quadItem : quadItems) {
                items.add(quadItem.item);
            }
        }
        return items;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Set getClusters(float zoom) {
        // maxDistance dp of the 256 dp wide world at the whole zoom, as a share of the unit square.
        double span = maxDistance / Math.pow(2, (int) zoom) / 256;
        // For example, maxDistance 100 at zoom 12.6 uses zoom 12: 100 / 4096 / 256 ≈ 0.0000954 of
        // the unit square, and the query below reaches half of that each way from the candidate.
        Set<ClusterableItem> taken = new HashSet<>();
        Set results = new HashSet();
        // The squared distance from each assigned item to the item that gathered its group; single
        // items are recorded at 0.
        HashMap<ClusterItem, Double> distances = new HashMap<>();
        // Which group currently owns each item, needed to take the item out again when a nearer
        // group claims it.
        HashMap<ClusterItem, StaticCluster> clusterOf = new HashMap<>();
        synchronized (quadItems) {
            for (ClusterItem candidate : quadItems) {
                // An item that an earlier query already returned never starts a group of its own.
                if (taken.contains(candidate)) {
                    continue;
                }
                double x = candidate.point.x;
                double y = candidate.point.y;
                ArrayList<ClusterableItem> near = new ArrayList<>();
                quadTree.query(new Bounds(x - span / 2, x + span / 2, y - span / 2, y + span / 2), near);
                // The candidate lies at the centre of its own query, so a size of 1 means nothing
                // else is near, and the item goes out bare rather than as a cluster.
                if (near.size() == 1) {
                    results.add(candidate);
                    taken.add(candidate);
                    distances.put(candidate, 0d);
                    continue;
                }
                // The group sits at the gathering item's position, not at the average of its
                // members.
                StaticCluster cluster = new StaticCluster(candidate.latLng);
                results.add(cluster);
                for (ClusterableItem found : near) {
                    ClusterItem quadItem = (ClusterItem) found;
                    double dx = quadItem.point.x - x;
                    double dy = quadItem.point.y - y;
                    // Squared distances are enough to decide which group is nearer, so no square
                    // root is taken.
                    double distance = dx * dx + dy * dy;
                    Double known = distances.get(quadItem);
                    if (known != null) {
                        // Already in a group: it moves only when this one is nearer.
                        if (known < distance) {
                            continue;
                        }
                        // On a tie the item moves to the later group, because only a strictly
                        // smaller known distance keeps it where it is.
                        clusterOf.get(quadItem).items.remove(quadItem.item);
                    }
                    distances.put(quadItem, distance);
                    cluster.items.add(quadItem.item);
                    clusterOf.put(quadItem, cluster);
                }
                // Every item the query returned is marked taken, even one that stayed with a
                // nearer earlier group, so it never starts a group itself.
                taken.addAll(near);
            }
        }
        // The set mixes bare ClusterItem singles and StaticCluster groups.
        return results;
    }
}
