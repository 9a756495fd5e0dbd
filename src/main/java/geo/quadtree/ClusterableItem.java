package geo.quadtree;

import geo.projection.PointDouble;

/**
 * Interface defining a cluster item.
 *
 */
public interface ClusterableItem {
    /**
     * The cluster item's location.
     *
     * @return the item's point.
     */
    PointDouble getPoint();
}
