/*
 * Implementers receive the MapItem behind the tapped pin.
 */
package app.map.cluster;

import app.cards.MapItem;

/**
 * Hears the cluster manager of the legacy map screen report a picked pin (a building or a group
 * of them).
 */
public interface ClusterListener {
    void onBuildingSelected(MapItem mapItem);
}
