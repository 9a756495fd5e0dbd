package geo.quadtree;

import geo.projection.PointDouble;
import com.google.maps.android.geometry.Bounds;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Implements a point quadtree to store point items.
 */
public final class QuadTreeNode {
    /**
     * Stops splitting at depth 40; many items at one point can never be separated, so such leaves
     * just keep growing.
     */
    private static final int MAX_DEPTH = 40;
    /**
     * A leaf splits on the insert that takes it above 50 items, i.e. the 51st.
     */
    private static final int MAX_ITEMS = 50;

    /**
     * Defines the contained area for this tree node.
     */
    public final Bounds bounds;

    /**
     * Depth of this node in the tree; nodes at {@link #MAX_DEPTH} are not split.
     */
    public final int depth;

    /**
     * Contains references to four sub trees, or null if this is a leaf node. When the
     * number of points contained within {@link #items} exceeds {@link #MAX_ITEMS},
     * the items are moved into the children instances and the children object is initialized.
     */
    public ArrayList<QuadTreeNode> children = null;

    /**
     * Contains references to the points this tree node contains.
     * Is null until a point is added, and again after the node is split.
     */
    public LinkedHashSet<ClusterableItem> items;

    public QuadTreeNode() {
        // Default bounds are the unit square: x and y from 0 to 1.
        this(new Bounds(0, 1, 0, 1),0);
    }

    public QuadTreeNode(double minX, double maxX, double minY, double maxY, int depth) {
        this(new Bounds(minX, maxX, minY, maxY), depth);
    }

    public QuadTreeNode(Bounds bounds, int depth) {
        this.bounds = bounds;
        this.depth = depth;
    }

    /**
     * Inserts a {@link ClusterableItem} into the tree node.
     */
    public final void insert(ClusterableItem clusterableItem) {
        PointDouble point = clusterableItem.getPoint();
        // Points outside the bounds are ignored without notice.
        if(bounds.contains(point.x, point.y)) {
            insertAt(point.x, point.y, clusterableItem);
        }
    }

    public final void insertAt(double x, double y, ClusterableItem clusterableItem) {
        if(children != null) {
            // Child order is 0 low-y/low-x, 1 low-y/high-x, 2 high-y/low-x, 3 high-y/high-x; a
            // point on a midline goes to the higher side.
            if(y < bounds.midY) {
                if(x < bounds.midX) {
                    children.get(0).insertAt(x, y, clusterableItem);
                } else {
                    children.get(1).insertAt(x, y, clusterableItem);
                }
            } else {
                if(x < bounds.midX) {
                    children.get(2).insertAt(x, y, clusterableItem);
                } else {
                    children.get(3).insertAt(x, y, clusterableItem);
                }
            }
        } else {
            if(items == null) {
                items = new LinkedHashSet<>();
            }
            // A duplicate item is ignored; iteration keeps insertion order.
            items.add(clusterableItem);
            if(items.size() > MAX_ITEMS && depth < MAX_DEPTH) {
                // The order of the children list must match the index routing in insertAt and
                // removeAt.
                children = new ArrayList(4);
                children.add(new QuadTreeNode(bounds.minX, bounds.midX, bounds.minY, bounds.midY, this.depth + 1));
                children.add(new QuadTreeNode(bounds.midX, bounds.maxX, bounds.minY, bounds.midY, this.depth + 1));
                children.add(new QuadTreeNode(bounds.minX, bounds.midX, bounds.midY, bounds.maxY, this.depth + 1));
                children.add(new QuadTreeNode(bounds.midX, bounds.maxX, bounds.midY, bounds.maxY, this.depth + 1));
                Set<ClusterableItem> oldItems = items;
                // A split node keeps items only in its children, so the recursive calls below
                // descend instead of re-adding here.
                items = null;
                for(ClusterableItem item : oldItems) {
                    // getPoint must still return the inserted coordinates, or removeAt later
                    // searches the wrong child.
                    insertAt(item.getPoint().x, item.getPoint().y, item);
                }
            }
        }
    }

    /**
     * Removes a {@link ClusterableItem} from the tree node
     */
    public final void remove(ClusterableItem clusterableItem) {
        PointDouble point = clusterableItem.getPoint();
        if (bounds.contains(point.x, point.y)) {
            removeAt(point.x, point.y, clusterableItem);
        }
    }

    /**
     * True only if the leaf covering (x, y) held the item; emptied children are never merged back.
     */
    public final boolean removeAt(double x, double y, ClusterableItem clusterableItem) {
        if (children != null) {
            if (y < bounds.midY) {
                if (x < bounds.midX) {
                    return children.get(0).removeAt(x, y, clusterableItem);
                } else {
                    return children.get(1).removeAt(x, y, clusterableItem);
                }
            } else {
                if (x < bounds.midX) {
                    return children.get(2).removeAt(x, y, clusterableItem);
                } else {
                    return children.get(3).removeAt(x, y, clusterableItem);
                }
            }
        } else if (items != null) {
            return items.remove(clusterableItem);
        }


        return false;
    }

    /**
     * Adds the items lying within the search area to the results, recursively.
     */
    public final void query(Bounds searchArea, ArrayList<ClusterableItem> results) {
        // Strict comparisons: rectangles that only share an edge do not overlap, so that node is
        // skipped.
        if(searchArea.minX < bounds.maxX && bounds.minX < searchArea.maxX &&
                searchArea.minY < bounds.maxY && bounds.minY < searchArea.maxY) {
            if(children != null) {
                for(QuadTreeNode child : children) {
                    child.query(searchArea, results);
                }
            } else if(items != null) {
                // Node lies wholly inside the search area, so all its items are added without
                // per-point checks.
                if(bounds.minX >= searchArea.minX && bounds.maxX <= searchArea.maxX &&
                        bounds.minY >= searchArea.minY && bounds.maxY <= searchArea.maxY) {
                    results.addAll(items);
                } else {
                    for (ClusterableItem item : items) {
                        PointDouble point = item.getPoint();
                        if(searchArea.contains(point.x, point.y)) {
                            results.add(item);
                        }
                    }
                }
            }
        }
    }
}
